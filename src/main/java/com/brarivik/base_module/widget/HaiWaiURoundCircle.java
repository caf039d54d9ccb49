/*
 * Ring chart fitted to the smaller side of the view. It draws a full background circle, then a
 * colored arc from the top, clockwise, for arc degrees, with the title centered. Each setter
 * stores its value and invalidates. onDraw works out all geometry from the current size.
 */
package com.brarivik.base_module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 占比圆环: 底色圆环上从顶部顺时针画出 arc 度的彩色弧, 中间显示标题 (如 "25.0%")
 */
public class HaiWaiURoundCircle extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String title = "";
    /**
     * Sweep in degrees, passed straight to drawArc: 90 draws a quarter ring and 360 a full one.
     */
    private int arc;
    private int arcColor = 0xFF44E8CA;
    private int bgColor = 0xFFF5F5F5;

    public HaiWaiURoundCircle(Context context) {
        this(context, null);
    }

    public HaiWaiURoundCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF333333);
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        invalidate();
    }

    public void setArc(int arc, int color) {
        this.arc = arc;
        this.arcColor = color;
        invalidate();
    }

    public void setBgColor(int color) {
        this.bgColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a tenth of the smaller side, and the oval is inset by half the stroke so
        // the thick line stays inside the bounds. For a 200x300 view: size 200, stroke 20, oval
        // from (10, 60) to (190, 240).
        float stroke = size / 10f;
        ringPaint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke / 2, top = (getHeight() - size) / 2f + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        ringPaint.setColor(bgColor);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(arcColor);
        // -90 starts the arc at the top, because Canvas angles count clockwise from 3 o'clock.
        canvas.drawArc(oval, -90, arc, false, ringPaint);
        textPaint.setTextSize(size / 5f);
        // Subtracting half of descent plus ascent centers the glyphs vertically on the view
        // center, instead of putting the baseline there.
        canvas.drawText(title, getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
