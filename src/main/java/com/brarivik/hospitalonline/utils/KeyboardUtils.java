/*
 * Hides the soft keyboard for a view or an activity, and reports keyboard height changes by
 * checking the window's visible area on each layout pass.
 */
package com.brarivik.hospitalonline.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class KeyboardUtils {

    /**
     * 收起该视图所在窗口的软键盘
     */
    public static void hideSoftInput(View view) {
        // A null view does nothing, and so does a missing input method service.
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 收起该页面的软键盘
     */
    public static void hideSoftInput(Activity activity) {
        // Falls back to the decor view when nothing has focus, since any view in the window gives
        // the same window token.
        View view = activity.getCurrentFocus();
        hideSoftInput(view != null ? view : activity.getWindow().getDecorView());
    }

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    /**
     * 软键盘高度变化时回调 (收起时为 0): 窗口可见区域底部到屏幕底部的距离
     */
    public static void registerSoftInputChangedListener(Activity activity, OnSoftInputChangedListener listener) {
        View decor = activity.getWindow().getDecorView();
        // A one-element array lets the lambda update the last height it reported.
        int[] last = {0};
        decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            decor.getWindowVisibleDisplayFrame(r);
            // For example, a root 2000 pixels tall with visible bottom 1200 gives 800; negative
            // differences clamp to 0.
            int height = Math.max(0, decor.getRootView().getHeight() - r.bottom);
            // Reports only changes, so repeated layout passes with the keyboard open call the
            // listener once.
            if (height != last[0]) {
                last[0] = height;
                listener.onSoftInputChanged(height);
            }
        });
    }
}
