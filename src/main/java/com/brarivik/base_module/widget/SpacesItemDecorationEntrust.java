/*
 * Abstract base for RecyclerView spacing decorations. It stores vertical and horizontal gaps in
 * pixels and, for a nonzero color, a ColorDrawable divider for subclasses to draw.
 */
package com.brarivik.base_module.widget;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表间距的基类: 上下、左右间距 (px) 与分割线颜色; 颜色为 0 时不画分割线
 */
public abstract class SpacesItemDecorationEntrust extends RecyclerView.ItemDecoration {
    protected int topBottom;
    protected int leftRight;
    /**
     * Null when splitColor is 0, so subclasses must null-check it, and transparent black cannot be
     * used as a divider color.
     */
    protected Drawable mDivider;

    public SpacesItemDecorationEntrust(int topBottom, int leftRight, int splitColor) {
        this.topBottom = topBottom;
        this.leftRight = leftRight;
        if (splitColor != 0) {
            mDivider = new ColorDrawable(splitColor);
        }
    }
}
