/*
 * Circular wait indicator with centered text. When idle it draws a faint full track and a progress
 * arc for currentValue (0-100). After startAnim, a ValueAnimator loops angle from 0 to 360 every
 * 1.2 s, and onDraw draws a rotating 90-degree arc instead. stopAnim, which also runs on detach,
 * cancels and drops the animator and resets the angle. isAnim decides which of the two arcs onDraw
 * draws.
 */
package com.brarivik.base_module.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 圆形等待环: 中间显示文字 (如测量中的实时读数), startAnim 后一段弧绕圈转动, stopAnim 停下
 */
public class HaiWaiURoundLoadingProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String text = "";
    /**
     * Current rotation in degrees, set by the animator's updates; onDraw reads it only while the
     * animation is running.
     */
    private float angle;
    private int currentValue;
    private ValueAnimator animator;

    public HaiWaiURoundLoadingProgressBar(Context context) {
        this(context, null);
    }

    public HaiWaiURoundLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFFFFFFFF);
    }

    /**
     * One color is used for both ring and text. The track's faintness comes from the alpha change
     * made at draw time.
     */
    public void setProgressColor(int color) {
        ringPaint.setColor(color);
        textPaint.setColor(color);
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    /** 进度 0-100: 不转动时画出对应的弧 */
    public void setCurrentValue(int value) {
        currentValue = value;
        invalidate();
    }

    public boolean isAnim() {
        return animator != null && animator.isRunning();
    }

    public void startAnim() {
        // Stopping first keeps at most one animator, so a second startAnim replaces the running
        // one instead of stacking another.
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            // Cancelling before dropping the reference stops the update listener from
            // invalidating. Afterwards isAnim is false and onDraw shows the progress arc again.
            animator.cancel();
            animator = null;
        }
        angle = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the infinite animation so it does not keep updating a view that is no longer
        // attached.
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 20f;
        ringPaint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke / 2, top = (getHeight() - size) / 2f + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        // The alpha is saved and restored around the track draw, so the track uses a third of it
        // (255 becomes 85) while the arc keeps the full value.
        int alpha = ringPaint.getAlpha();
        ringPaint.setAlpha(alpha / 3);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setAlpha(alpha);
        if (isAnim()) {
            // Spinner arc: a quarter ring whose start moves with angle, measured from the top.
            canvas.drawArc(oval, angle - 90, 90, false, ringPaint);
        } else if (currentValue > 0) {
            // Progress maps to degrees at 3.6 per unit, so 25 sweeps 90 degrees. A value of 0 or
            // less draws no arc.
            canvas.drawArc(oval, -90, currentValue * 3.6f, false, ringPaint);
        }
        textPaint.setTextSize(size / 5f);
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
