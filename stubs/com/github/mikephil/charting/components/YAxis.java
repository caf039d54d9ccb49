/* Stand-in for MPAndroidChart 3.1 (not served): a y axis (left or right of the plot), with its zero line. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {
    private boolean mDrawZeroLine;
    private int mZeroLineColor = Color.GRAY;

    public YAxis() {
        mXOffset = 5f;
        mYOffset = 0f;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public int getZeroLineColor() {
        return mZeroLineColor;
    }
}
