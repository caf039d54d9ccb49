/*
 * Adds one loading view, hidden at first, as the last child of an activity's content frame, and
 * switches its visibility with showLoading and showContent.
 */
package com.brarivik.base_module.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在页面内容之上显示加载中布局 (BASE_LOADING_LAYOUT_ID)
 */
public class LoadingAndRetryManager {
    /**
     * Must hold a layout resource before generate is called, as it is inflated as given.
     */
    public static int BASE_LOADING_LAYOUT_ID;

    private final View loadingView;

    private LoadingAndRetryManager(Activity activity, OnLoadingAndRetryListener listener) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Inflating against the content frame without attaching gives the view that frame's layout
        // params; adding it last draws it over the existing content.
        loadingView = LayoutInflater.from(activity).inflate(BASE_LOADING_LAYOUT_ID, content, false);
        loadingView.setVisibility(View.GONE);
        content.addView(loadingView);
    }

    public static LoadingAndRetryManager generate(Activity activity, OnLoadingAndRetryListener listener) {
        return new LoadingAndRetryManager(activity, listener);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        loadingView.setVisibility(View.GONE);
    }
}
