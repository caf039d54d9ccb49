/*
 * Single-method callback; implementers reload their own content in refreshView.
 */
package com.brarivik.base_module.listener;

/**
 * 页面刷新回调: 支付结束等事件后让登记的页面重新加载
 */
public interface RefreshListener {
    void refreshView();
}
