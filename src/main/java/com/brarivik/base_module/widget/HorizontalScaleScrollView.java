/*
 * Horizontal ruler picker. From the view center rightward it draws one tick per integer, spaced
 * margin (10 dp) apart. The view's scrollX is the only position state. Dragging moves it within
 * [0, (mMax-mMin)*margin]. report converts scrollX to a value rounded to one decimal and notifies
 * the listener when that value changes. On finger up the ruler snaps to the nearest integer, and
 * setCurScale moves it to a value from code.
 */
package com.brarivik.base_module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * 横向刻度尺: mMin 到 mMax 每个整数一格, 每 10 格一个带数字的长刻度; 拖动刻度尺, 中间红线指向的数值
 * (保留一位小数) 回调给 OnScrollListener。
 */
public class HorizontalScaleScrollView extends View {

    public interface OnScrollListener {
        void onScaleScroll(float scale);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    /**
     * Pixels per unit: 10 dp scaled by density, so 30 px at density 3.
     */
    private final float margin;
    private float mMin = 0;
    private float mMax = 200;
    /**
     * Last reported value. It starts at -1, so the first report notifies unless the value is
     * exactly -1.
     */
    private float current = -1;
    private int lastX;
    private OnScrollListener listener;

    public HorizontalScaleScrollView(Context context) {
        this(context, null);
    }

    public HorizontalScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        margin = 10 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setmMin(int mMin) {
        this.mMin = mMin;
        invalidate();
    }

    public void setmMax(float mMax) {
        this.mMax = mMax;
        invalidate();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    /** 移到数值 cur (超出范围时取边界) */
    public void setCurScale(float cur) {
        cur = Math.max(mMin, Math.min(mMax, cur));
        scroller.forceFinished(true);
        // scrollX is the offset from mMin in pixels. With mMin 0 and margin 30, cur 72.5 gives
        // scrollX 2175.
        scrollTo((int) ((cur - mMin) * margin), 0);
        report();
    }

    private void report() {
        // Reverses setCurScale's mapping and rounds to tenths: scrollX 2180 at margin 30 gives
        // 72.666..., which becomes 72.7.
        float value = Math.round((getScrollX() / margin + mMin) * 10) / 10f;
        value = Math.max(mMin, Math.min(mMax, value));
        // Only a changed value notifies, so moves within the same tenth do not repeat the
        // callback; invalidate still runs every time.
        if (value != current) {
            current = value;
            if (listener != null) {
                listener.onScaleScroll(value);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is six margins, enough for the long ticks and the labels drawn three
        // margins above the bottom.
        int height = (int) (margin * 6);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = x;
                // Stops parent scroll containers from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left increases scrollX. The clamp keeps the pointer between
                // mMin and mMax.
                int target = (int) Math.max(0, Math.min((mMax - mMin) * margin, getScrollX() + lastX - x));
                scrollTo(target, 0);
                lastX = x;
                report();
                return true;
            default:
                // UP, CANCEL and any other action snap to the nearest whole unit. scrollX 2180 at
                // margin 30 is 72.67, which snaps to 73 (scrollX 2190).
                setCurScale(Math.round(getScrollX() / margin + mMin));
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        float bottom = getHeight();
        paint.setColor(0xFF888888);
        paint.setStrokeWidth(1);
        paint.setTextSize(margin * 1.4f);
        // The canvas is already translated by -scrollX, so scrolling moves the ruler left under
        // the fixed pointer.
        canvas.drawLine(center, bottom, center + (mMax - mMin) * margin, bottom, paint);
        // The loop starts at mMin truncated to an int.
        for (int v = (int) mMin; v <= mMax; v++) {
            float x = center + (v - mMin) * margin;
            // Every value divisible by 10 gets a tick twice as tall and a text label.
            boolean major = v % 10 == 0;
            canvas.drawLine(x, bottom, x, bottom - margin * (major ? 2 : 1), paint);
            if (major) {
                canvas.drawText(String.valueOf(v), x, bottom - margin * 3, paint);
            }
        }
        paint.setColor(0xFFFF0000);
        paint.setStrokeWidth(margin / 4);
        // Adding scrollX cancels the canvas translation, so the red pointer stays at the visible
        // center.
        float pointer = center + getScrollX();
        canvas.drawLine(pointer, bottom, pointer, bottom - margin * 3, paint);
    }
}
