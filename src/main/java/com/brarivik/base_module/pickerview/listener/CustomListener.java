/*
 * Single-method callback that receives a View for custom layout setup.
 */
package com.brarivik.base_module.pickerview.listener;

import android.view.View;

/**
 * 自定义View回调接口
 */
public interface CustomListener {
    void customLayout(View v);
}
