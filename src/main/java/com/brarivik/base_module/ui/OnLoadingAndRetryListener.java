/*
 * Callback handed the retry view so the caller can attach click handling to it.
 */
package com.brarivik.base_module.ui;

import android.view.View;

/**
 * 重试页面的点击设置
 */
public interface OnLoadingAndRetryListener {
    void setRetryEvent(View retryView);
}
