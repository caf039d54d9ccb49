/*
 * Immutable band for MLineChart that holds a left-axis range from min to max and the color painted
 * between those two values.
 */
package com.brarivik.base_module.widget;

/**
 * MLineChart 的背景色带: 左轴数值 min 到 max 之间涂 color
 */
public class BgColor {
    private final float min;
    private final float max;
    private final int color;

    public BgColor(float min, float max, int color) {
        this.min = min;
        this.max = max;
        this.color = color;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public int getColor() {
        return color;
    }
}
