/* Stand-in for LuckyChart ECG view (not served): ECG paper grid and the trace of the given samples (100 per second, 25 mm/s, 10 mm/mV), scrolled by drag or progress. */
package com.seeker.luckychart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.seeker.luckychart.model.ECGPointValue;
import com.seeker.luckychart.model.chartdata.ECGChartData;

public class ECGChartView extends View {
    private static final int SAMPLES_PER_SECOND = 100;
    private static final float MM_PER_SECOND = 25f;
    private static final float MM_PER_MV = 10f;
    private static final float DP_PER_MM = 4f;

    /** Told of the visible part and of the whole scrollable trace, both in trace pixels. */
    public interface OnVisibleCoorPortChangedListener {
        void onVisibleCoorPortChanged(RectF visibleCoor, RectF scrollerCoor);
    }

    private ECGChartData chartData;
    private ECGPointValue[] points = new ECGPointValue[0];
    private double frameRate;
    private boolean touchable;
    private int renderMode;
    private float scroll;
    private float lastX;
    private OnVisibleCoorPortChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ECGChartView(Context context) {
        this(context, null);
    }

    public ECGChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ECGChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Redraws per second while shown; 0 draws only on updates. */
    public void setFrameRate(double frameRate) {
        this.frameRate = frameRate;
        invalidate();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /** 0 shows the trace from its start; any other mode keeps the newest samples in view. */
    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setChartData(ECGChartData data) {
        chartData = data;
        scroll = 0;
    }

    /** Takes up the samples of the chart data and redraws. */
    public void applyRenderUpdate() {
        ECGPointValue[] values = chartData == null || chartData.getContainer() == null ? null : chartData.getContainer().getValues();
        points = values == null ? new ECGPointValue[0] : values;
        scrollTo(renderMode == 0 ? scroll : Float.MAX_VALUE);
    }

    /** Scrolls to a part (0..1) of the scrollable width. */
    public void setProgress(float progress) {
        scrollTo(Math.max(0f, Math.min(1f, progress)) * maxScroll());
    }

    public void setOnVisibleCoorPortChangedListener(OnVisibleCoorPortChangedListener listener) {
        this.listener = listener;
    }

    private float mm() {
        return DP_PER_MM * getResources().getDisplayMetrics().density;
    }

    private float pxPerPoint() {
        return MM_PER_SECOND / SAMPLES_PER_SECOND * mm();
    }

    private float traceWidth() {
        return points.length * pxPerPoint();
    }

    private float maxScroll() {
        return Math.max(0f, traceWidth() - getWidth());
    }

    private void scrollTo(float x) {
        scroll = Math.max(0f, Math.min(x, maxScroll()));
        invalidate();
        if (listener != null) {
            listener.onVisibleCoorPortChanged(new RectF(scroll, 0, scroll + getWidth(), getHeight()),
                    new RectF(0, 0, Math.max(traceWidth(), getWidth()), getHeight()));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scrollTo(scroll);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mm = mm();
        int w = getWidth(), h = getHeight();
        canvas.drawColor(Color.rgb(255, 250, 250));
        paint.setStyle(Paint.Style.STROKE);
        int first = (int) Math.floor(scroll / mm);
        for (int i = first; i * mm - scroll <= w; i++) {
            gridPaint(i % 5 == 0);
            canvas.drawLine(i * mm - scroll, 0, i * mm - scroll, h, paint);
        }
        float baseline = h / 2f;
        int rows = (int) Math.ceil(baseline / mm);
        for (int i = -rows; i <= rows; i++) {
            gridPaint(i % 5 == 0);
            canvas.drawLine(0, baseline + i * mm, w, baseline + i * mm, paint);
        }
        float step = pxPerPoint();
        int from = Math.max(0, (int) Math.floor(scroll / step));
        int to = Math.min(points.length - 1, (int) Math.ceil((scroll + w) / step));
        if (to > from) {
            path.reset();
            for (int i = from; i <= to; i++) {
                float x = i * step - scroll;
                float y = baseline - (points[i] == null ? 0 : points[i].getCoorY()) * MM_PER_MV * mm;
                if (i == from) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            paint.setColor(Color.rgb(30, 30, 30));
            paint.setStrokeWidth(mm * 0.3f);
            canvas.drawPath(path, paint);
        }
        if (frameRate > 0) postInvalidateDelayed((long) (1000 / frameRate));
    }

    private void gridPaint(boolean major) {
        paint.setColor(major ? Color.rgb(240, 150, 150) : Color.rgb(250, 215, 215));
        paint.setStrokeWidth(major ? mm() * 0.25f : mm() * 0.1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollTo(scroll - (event.getX() - lastX));
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
