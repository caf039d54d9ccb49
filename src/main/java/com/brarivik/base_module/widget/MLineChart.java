/*
 * Line chart that, when enabled and data is set, paints each BgColor band as a full-width
 * rectangle across the content area before the normal chart drawing. This keeps the bands beneath
 * the grid and lines. Band edges are mapped from left-axis values to pixels using the axis's
 * current minimum and maximum, then clipped to the content rectangle.
 */
package com.brarivik.base_module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图, 可在绘图区按左轴数值画出背景色带 (如正常血压范围), 色带在折线之下
 */
public class MLineChart extends LineChart {
    private final Paint bandPaint = new Paint();
    private List<BgColor> bgColors = new ArrayList<>();
    private boolean drawBgColor;

    public MLineChart(Context context) {
        super(context);
    }

    public MLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBgColor(boolean drawBgColor) {
        this.drawBgColor = drawBgColor;
        invalidate();
    }

    public void setBgColor(List<BgColor> bgColors) {
        // null becomes an empty list so onDraw can loop without checks. A non-null list is kept by
        // reference.
        this.bgColors = bgColors == null ? new ArrayList<>() : bgColors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawBgColor && getData() != null) {
            RectF content = getContentRect();
            YAxis axis = getAxisLeft();
            float range = axis.getAxisMaximum() - axis.getAxisMinimum();
            // A zero or negative range would break the division, so no band is drawn.
            if (range > 0) {
                for (BgColor band : bgColors) {
                    // Linear mapping from axis value to pixel. For an axis of 40-200 with content
                    // bottom 500 and height 400, a max of 140 maps to 500 - 100/160*400 = 250.
                    float top = content.bottom - (band.getMax() - axis.getAxisMinimum()) / range * content.height();
                    float bottom = content.bottom - (band.getMin() - axis.getAxisMinimum()) / range * content.height();
                    // A band fully outside the axis range, or with max not above min, clips to
                    // zero height and is skipped.
                    if (Math.max(content.top, top) >= Math.min(content.bottom, bottom)) continue;
                    bandPaint.setColor(band.getColor());
                    canvas.drawRect(content.left, Math.max(content.top, top), content.right, Math.min(content.bottom, bottom), bandPaint);
                }
            }
        }
        // Called last so lines and axes paint over the bands.
        super.onDraw(canvas);
    }
}
