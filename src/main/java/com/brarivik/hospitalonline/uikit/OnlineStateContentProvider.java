/*
 * Supplies an account's online-state text; holding one turns online state on.
 */
package com.brarivik.hospitalonline.uikit;

/**
 * 在线状态的显示文字 (会话标题)
 */
public interface OnlineStateContentProvider {
    String getDetailDisplay(String account);
}
