/*
 * Callback that tells a dialog's owner which button was pressed, as a ClickPosition.
 */
package com.brarivik.base_module.widget;

/**
 * MyDialog 按钮点击回调
 */
public interface ButtonClickListener {
    void click(ClickPosition position);
}
