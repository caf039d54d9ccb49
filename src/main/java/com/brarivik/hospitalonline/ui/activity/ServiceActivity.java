/*
 * Shows the activity_service layout with the page title from getTitle and a back button that
 * closes the page, throttled to one click per second; no data is requested.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 在线客服 (首页客服按钮): 七鱼客服 SDK 未接入, 页面只提示客服不在线
 */
public class ServiceActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_service;
    }

    @Override
    protected int getPageLevel() {
        // Marks a first-level page.
        return 1;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
    }

    @Override
    protected void initData() {

    }
}
