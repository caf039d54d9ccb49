package com.brarivik.breathe_module.bean;

/**
 * Single-method callback, so it can be supplied as a lambda.
 */
public interface onHighlightSelectListener {
    /**
     * 选择高亮的条目
     *
     * @param index 选中条目的位置
     */
    void setListener(int index);
}
