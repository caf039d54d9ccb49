/* Stand-in for MPAndroidChart 3.1 (not served): the chart view; lays out axes and legend, draws lines or bars scaled to the axis ranges, scrolls a limited x window and selects values on tap. */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    /**
     * Bezier tension is fixed at 0.2 for every line set. MPAndroidChart takes it from each set's
     * cubic intensity (0.2 by default), so a set's own setting is ignored here.
     */
    private static final float CUBIC_INTENSITY = 0.2f;
    protected T mData;
    protected boolean mDrawBarShadow;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private boolean mDragEnabled = true;
    private boolean mTouchEnabled = true;
    private int mMaxVisibleCount = 100;
    private float mVisibleXRange = Float.MAX_VALUE;
    private float mScroll;
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;
    private IMarker mMarker;
    private Highlight mHighlight;
    private Entry mHighlightEntry;
    private OnChartValueSelectedListener mListener;
    private final RectF mContent = new RectF();
    private float mWinMin;
    private float mWinMax = 1f;
    private float[] mXLabels = new float[0];
    private float[] mLeftLabels = new float[0];
    private float[] mRightLabels = new float[0];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        mHighlightEntry = null;
        if (data == null) mScroll = 0;
        notifyDataSetChanged();
        // Redraws right away, while MPAndroidChart's setData does not redraw and expects
        // invalidate() to be called afterwards.
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Removes data and selection; the no-data text shows until new data is set. */
    public void clear() {
        setData(null);
    }

    public void notifyDataSetChanged() {
        prepare();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public Description getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** This stand-in does not zoom: the scaling switches are accepted and change nothing. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /** Values are written beside the points only while the data has fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    /** At most maxXRange x units are shown at once; dragging scrolls through the rest (no zoom, so minXRange is unused). */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        mVisibleXRange = maxXRange > 0 ? maxXRange : Float.MAX_VALUE;
        prepare();
    }

    public void animateX(int durationMillis) {
        animatePhase(durationMillis, true);
    }

    public void animateY(int durationMillis) {
        animatePhase(durationMillis, false);
    }

    public void setMarkerView(IMarker marker) {
        mMarker = marker;
        if (marker instanceof MarkerView) ((MarkerView) marker).setChartView(this);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mListener = l;
    }

    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(x, dataSetIndex, true);
    }

    /** Selects the entry of the data set nearest to x (nothing if there is no such set). */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        IDataSet<? extends Entry> set = mData == null ? null : mData.getDataSetByIndex(dataSetIndex);
        Entry best = null;
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) best = e;
        }
        setHighlight(best == null ? null : new Highlight(best.getX(), best.getY(), dataSetIndex), best, callListener);
    }

    /** The plot area inside axes labels and legend, in view pixels. */
    public RectF getContentRect() {
        prepare();
        return mContent;
    }

    private void animatePhase(int duration, boolean x) {
        // No interpolator is set, so ValueAnimator's default accelerate-decelerate timing applies.
        // MPAndroidChart's animateX and animateY given only a duration run linearly.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            if (x) mPhaseX = (float) a.getAnimatedValue();
            else mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private void setHighlight(Highlight h, Entry e, boolean callListener) {
        mHighlight = h;
        mHighlightEntry = h == null ? null : e;
        invalidate();
        if (callListener && mListener != null) {
            if (h == null) mListener.onNothingSelected();
            else mListener.onValueSelected(e, h);
        }
    }

    /** Axis ranges from the data (where not set), the visible x window, labels and the plot area. */
    private void prepare() {
        if (mData != null) {
            float pad = mData instanceof BarData ? ((BarData) mData).getBarWidth() / 2f : 0f;
            mXAxis.calculate(mData.getXMin() - pad, mData.getXMax() + pad, 0f);
            mAxisLeft.calculate(mData.getYMin(), mData.getYMax(), 0.1f);
            mAxisRight.calculate(mData.getYMin(), mData.getYMax(), 0.1f);
            float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
            float window = Math.min(range, mVisibleXRange);
            mScroll = Math.max(0f, Math.min(mScroll, range - window));
            mWinMin = mXAxis.getAxisMinimum() + mScroll;
            mWinMax = mWinMin + window;
            mXLabels = mXAxis.computeLabels(mWinMin, mWinMax);
            mLeftLabels = mAxisLeft.computeLabels(mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum());
            mRightLabels = mAxisRight.computeLabels(mAxisRight.getAxisMinimum(), mAxisRight.getAxisMaximum());
        }
        // The margin around the plot is 10dp here, whereas MPAndroidChart's line and bar charts
        // keep a 15dp minimum offset by default.
        float min = dp(10);
        float left = min, right = min, top = min, bottom = min;
        if (showLabels(mAxisLeft)) left += maxLabelWidth(mAxisLeft, mLeftLabels) + dp(mAxisLeft.getXOffset());
        if (showLabels(mAxisRight)) right += maxLabelWidth(mAxisRight, mRightLabels) + dp(mAxisRight.getXOffset());
        if (showLabels(mXAxis)) {
            float h = xLabelHeight() + dp(mXAxis.getYOffset());
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) bottom += h;
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) top += h;
        }
        if (showLegend() && !mLegend.isDrawInsideEnabled()) {
            float[] size = legendSize();
            Legend.LegendHorizontalAlignment ha = mLegend.getHorizontalAlignment();
            Legend.LegendVerticalAlignment va = mLegend.getVerticalAlignment();
            if (mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL && ha != Legend.LegendHorizontalAlignment.CENTER) {
                if (ha == Legend.LegendHorizontalAlignment.LEFT) left += size[0] + dp(mLegend.getXOffset());
                else right += size[0] + dp(mLegend.getXOffset());
            } else if (va == Legend.LegendVerticalAlignment.TOP) {
                top += size[1] + dp(mLegend.getYOffset());
            } else if (va == Legend.LegendVerticalAlignment.BOTTOM) {
                bottom += size[1] + dp(mLegend.getYOffset());
            }
        }
        mContent.set(left, top, Math.max(left + 1, getWidth() - right), Math.max(top + 1, getHeight() - bottom));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        prepare();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                mText.setTextSize(dp(12));
                mText.setColor(mNoDataTextColor);
                mText.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mText);
            }
            return;
        }
        prepare();
        if (mDrawGridBackground) {
            fill(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawGrid(canvas);
        int save = canvas.save();
        canvas.clipRect(mContent);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            if (set instanceof ILineDataSet) drawLine(canvas, (ILineDataSet) set);
            else if (set instanceof IBarDataSet) drawBars(canvas, (IBarDataSet) set, s);
        }
        IDataSet<? extends Entry> selected = mHighlight == null ? null : mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (selected instanceof ILineDataSet && mHighlightEntry != null) {
            // The crosshair is always 0.5dp, solid, with both lines drawn. MPAndroidChart uses the
            // set's highlight line width (0.5dp by default) and optional dash effect, and each of
            // the two lines can be switched off.
            stroke(selected.getHighLightColor(), dp(0.5f));
            float hx = px(mHighlightEntry.getX()), hy = py(mAxisLeft, animY(mHighlightEntry.getY(), mAxisLeft.getAxisMinimum()));
            canvas.drawLine(hx, mContent.top, hx, mContent.bottom, mPaint);
            canvas.drawLine(mContent.left, hy, mContent.right, hy, mPaint);
        }
        canvas.restoreToCount(save);
        drawLimitLines(canvas);
        drawAxesAndLabels(canvas);
        drawValues(canvas);
        if (mDrawBorders) {
            stroke(Color.BLACK, dp(1));
            canvas.drawRect(mContent, mPaint);
        }
        drawLegend(canvas);
        if (mDescription != null && mDescription.isEnabled() && !TextUtils.isEmpty(mDescription.getText())) {
            textPaint(mDescription, Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), mContent.right - dp(mDescription.getXOffset()),
                    mContent.bottom - dp(mDescription.getYOffset()), mText);
        }
        if (mMarker != null && mHighlightEntry != null && inWindow(mHighlightEntry.getX())) {
            mMarker.refreshContent(mHighlightEntry, mHighlight);
            float base = mData instanceof BarData ? clampY(0f) : mAxisLeft.getAxisMinimum();
            mMarker.draw(canvas, px(mHighlightEntry.getX()), py(mAxisLeft, animY(mHighlightEntry.getY(), base)));
        }
    }

    private void drawGrid(Canvas c) {
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            // Grid and axis lines are fixed at 1dp in this stub. MPAndroidChart uses each axis's
            // own grid and axis line widths, which default to 1dp.
            stroke(mXAxis.getGridColor(), dp(1));
            for (float v : mXLabels) c.drawLine(px(v), mContent.top, px(v), mContent.bottom, mPaint);
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) continue;
            float[] labels = axis == mAxisLeft ? mLeftLabels : mRightLabels;
            if (axis.isDrawGridLinesEnabled()) {
                stroke(axis.getGridColor(), dp(1));
                for (float v : labels) c.drawLine(mContent.left, py(axis, v), mContent.right, py(axis, v), mPaint);
            }
            if (axis.isDrawZeroLineEnabled() && axis.getAxisMinimum() <= 0 && axis.getAxisMaximum() >= 0) {
                stroke(axis.getZeroLineColor(), dp(1));
                c.drawLine(mContent.left, py(axis, 0), mContent.right, py(axis, 0), mPaint);
            }
        }
    }

    private void drawLine(Canvas c, ILineDataSet set) {
        int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
        if (count == 0) return;
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            xs[i] = px(e.getX());
            // Every set is scaled against the left axis, and the right axis only draws its labels
            // and lines. MPAndroidChart plots sets whose axis dependency is RIGHT against the
            // right axis.
            ys[i] = py(mAxisLeft, animY(e.getY(), mAxisLeft.getAxisMinimum()));
        }
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        float k = CUBIC_INTENSITY;
        for (int i = 1; i < count; i++) {
            switch (set.getMode()) {
                case STEPPED:
                    path.lineTo(xs[i], ys[i - 1]);
                    path.lineTo(xs[i], ys[i]);
                    break;
                case HORIZONTAL_BEZIER:
                    float mid = (xs[i - 1] + xs[i]) / 2f;
                    path.cubicTo(mid, ys[i - 1], mid, ys[i], xs[i], ys[i]);
                    break;
                case CUBIC_BEZIER:
                    int pp = Math.max(i - 2, 0), n = Math.min(i + 1, count - 1);
                    path.cubicTo(xs[i - 1] + (xs[i] - xs[pp]) * k, ys[i - 1] + (ys[i] - ys[pp]) * k,
                            xs[i] - (xs[n] - xs[i - 1]) * k, ys[i] - (ys[n] - ys[i - 1]) * k, xs[i], ys[i]);
                    break;
                default:
                    path.lineTo(xs[i], ys[i]);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path area = new Path(path);
            area.lineTo(xs[count - 1], mContent.bottom);
            area.lineTo(xs[0], mContent.bottom);
            area.close();
            // The area takes the line's color at alpha 85 and reaches the plot's bottom edge.
            // MPAndroidChart uses the set's own fill color and fill alpha, and fills down to the
            // level its fill formatter returns.
            fill(set.getColor());
            mPaint.setAlpha(85);
            c.drawPath(area, mPaint);
        }
        stroke(set.getColor(), dp(set.getLineWidth()));
        c.drawPath(path, mPaint);
        if (set.isDrawCirclesEnabled() && set.getCircleRadius() > 0) {
            for (int i = 0; i < count; i++) {
                fill(set.getCircleColor());
                c.drawCircle(xs[i], ys[i], dp(set.getCircleRadius()), mPaint);
                if (set.getCircleHoleRadius() > 0 && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    // The hole is always white and is drawn whenever its radius is positive and
                    // below the circle's. MPAndroidChart uses the set's circle hole color and its
                    // draw-hole switch.
                    fill(Color.WHITE);
                    c.drawCircle(xs[i], ys[i], dp(set.getCircleHoleRadius()), mPaint);
                }
            }
        }
    }

    private void drawBars(Canvas c, IBarDataSet set, int setIndex) {
        float half = ((BarData) mData).getBarWidth() / 2f;
        float base = clampY(0f);
        // Bars ignore the x phase, so animateX shows all of them at once. MPAndroidChart draws
        // only the first entryCount × phaseX bars while animating.
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float l = px(e.getX() - half), r = px(e.getX() + half);
            if (mDrawBarShadow) {
                // The shadow color is fixed here. MPAndroidChart takes each set's bar shadow
                // color, which defaults to this same grey.
                fill(Color.rgb(215, 215, 215));
                c.drawRect(l, mContent.top, r, mContent.bottom, mPaint);
            }
            float top = py(mAxisLeft, animY(e.getY(), base)), bottom = py(mAxisLeft, base);
            // Every bar takes the set's first color, while MPAndroidChart cycles through the set's
            // color list entry by entry.
            fill(set.getColor());
            c.drawRect(l, Math.min(top, bottom), r, Math.max(top, bottom), mPaint);
            if (mHighlight != null && mHighlight.getDataSetIndex() == setIndex && mHighlightEntry == e) {
                fill(set.getHighLightColor());
                mPaint.setAlpha(set.getHighLightAlpha());
                c.drawRect(l, Math.min(top, bottom), r, Math.max(top, bottom), mPaint);
            }
        }
    }

    private void drawValues(Canvas c) {
        if (mData.getEntryCount() >= mMaxVisibleCount) return;
        boolean bars = mData instanceof BarData;
        float base = bars ? clampY(0f) : mAxisLeft.getAxisMinimum();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            if (!set.isDrawValuesEnabled()) continue;
            mText.setTextSize(dp(set.getValueTextSize()));
            mText.setColor(set.getValueTextColor());
            mText.setTextAlign(Paint.Align.CENTER);
            // Line values sit one circle radius plus 2dp above the point, or 4dp for bars and
            // lines without circles. MPAndroidChart lifts line values by 1.75 circle radii, halved
            // when circles are off.
            float lift = set instanceof ILineDataSet && ((ILineDataSet) set).isDrawCirclesEnabled()
                    ? dp(((ILineDataSet) set).getCircleRadius()) + dp(2) : dp(4);
            int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                // Only getFormattedValue(y) is consulted. A formatter that overrides getPointLabel
                // or getBarLabel, which MPAndroidChart 3.1 calls for lines and bars, is bypassed
                // here.
                String text = set.getValueFormatter().getFormattedValue(e.getY());
                if (TextUtils.isEmpty(text) || !inWindow(e.getX())) continue;
                c.drawText(text, px(e.getX()), py(mAxisLeft, animY(e.getY(), base)) - lift, mText);
            }
        }
    }

    private void drawLimitLines(Canvas c) {
        for (AxisBase axis : new AxisBase[]{mXAxis, mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) continue;
            for (LimitLine line : axis.getLimitLines()) {
                stroke(line.getLineColor(), dp(line.getLineWidth()));
                textPaint(line, Paint.Align.RIGHT);
                if (axis == mXAxis) {
                    float x = px(line.getLimit());
                    if (x < mContent.left || x > mContent.right) continue;
                    c.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
                    mText.setTextAlign(Paint.Align.LEFT);
                    c.drawText(line.getLabel(), x + dp(4), mContent.top + textHeight(), mText);
                } else {
                    float y = py((YAxis) axis, line.getLimit());
                    if (y < mContent.top || y > mContent.bottom) continue;
                    c.drawLine(mContent.left, y, mContent.right, y, mPaint);
                    c.drawText(line.getLabel(), mContent.right - dp(4), y - dp(4), mText);
                }
            }
        }
    }

    private void drawAxesAndLabels(Canvas c) {
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        boolean bottom = pos != XAxis.XAxisPosition.TOP && pos != XAxis.XAxisPosition.TOP_INSIDE;
        boolean top = pos != XAxis.XAxisPosition.BOTTOM && pos != XAxis.XAxisPosition.BOTTOM_INSIDE;
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            stroke(mXAxis.getAxisLineColor(), dp(1));
            if (bottom) c.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
            if (top) c.drawLine(mContent.left, mContent.top, mContent.right, mContent.top, mPaint);
        }
        if (showLabels(mXAxis)) {
            float h = xLabelHeight(), off = dp(mXAxis.getYOffset());
            textPaint(mXAxis, Paint.Align.CENTER);
            for (float v : mXLabels) {
                String label = mXAxis.getFormattedLabel(v);
                if (TextUtils.isEmpty(label) || !inWindow(v)) continue;
                if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                    drawXLabel(c, label, px(v), mContent.bottom + off + h / 2f);
                }
                if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                    drawXLabel(c, label, px(v), mContent.top - off - h / 2f);
                }
                if (pos == XAxis.XAxisPosition.BOTTOM_INSIDE) drawXLabel(c, label, px(v), mContent.bottom - off - h / 2f);
                if (pos == XAxis.XAxisPosition.TOP_INSIDE) drawXLabel(c, label, px(v), mContent.top + off + h / 2f);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) continue;
            boolean left = axis == mAxisLeft;
            float x = left ? mContent.left : mContent.right;
            if (axis.isDrawAxisLineEnabled()) {
                stroke(axis.getAxisLineColor(), dp(1));
                c.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            if (!axis.isDrawLabelsEnabled()) continue;
            textPaint(axis, left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float tx = left ? x - dp(axis.getXOffset()) : x + dp(axis.getXOffset());
            for (float v : left ? mLeftLabels : mRightLabels) {
                c.drawText(axis.getFormattedLabel(v), tx, py(axis, v) + textHeight() / 2f - mText.descent(), mText);
            }
        }
    }

    private void drawXLabel(Canvas c, String label, float x, float centerY) {
        int save = c.save();
        c.translate(x, centerY);
        c.rotate(mXAxis.getLabelRotationAngle());
        c.drawText(label, 0, textHeight() / 2f - mText.descent(), mText);
        c.restoreToCount(save);
    }

    private void drawLegend(Canvas c) {
        if (!showLegend()) return;
        float[] size = legendSize();
        boolean inside = mLegend.isDrawInsideEnabled();
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float xOff = dp(mLegend.getXOffset()), yOff = dp(mLegend.getYOffset());
        float x, y;
        switch (mLegend.getHorizontalAlignment()) {
            case LEFT:
                x = (inside ? mContent.left : 0) + xOff;
                break;
            case RIGHT:
                x = (inside ? mContent.right : getWidth()) - xOff - size[0];
                break;
            default:
                x = (getWidth() - size[0]) / 2f;
        }
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                y = (inside ? mContent.top : 0) + yOff;
                break;
            case BOTTOM:
                y = (inside ? mContent.bottom : getHeight()) - yOff - size[1];
                break;
            default:
                y = (getHeight() - size[1]) / 2f;
        }
        float lineHeight = size[2];
        float startX = x;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            float cy = y + lineHeight / 2f;
            float form = formSize(set);
            fill(set.getColor());
            switch (mLegend.getForm()) {
                case NONE:
                case EMPTY:
                    break;
                case CIRCLE:
                    c.drawCircle(x + form / 2f, cy, form / 2f, mPaint);
                    break;
                case LINE:
                    float w = Float.isNaN(set.getFormLineWidth()) ? mLegend.getFormLineWidth() : set.getFormLineWidth();
                    stroke(set.getColor(), dp(w));
                    c.drawLine(x, cy, x + form, cy, mPaint);
                    break;
                default:
                    c.drawRect(x, cy - form / 2f, x + form, cy + form / 2f, mPaint);
            }
            String label = set.getLabel();
            if (!TextUtils.isEmpty(label)) {
                c.drawText(label, x + form + (form > 0 ? dp(mLegend.getFormToTextSpace()) : 0),
                        cy + textHeight() / 2f - mText.descent(), mText);
            }
            if (vertical) {
                x = startX;
                y += lineHeight;
            } else {
                x += legendEntryWidth(set) + dp(mLegend.getXEntrySpace());
            }
        }
    }

    /** Legend width, height and line height; leaves the text paint set up for the legend. */
    private float[] legendSize() {
        textPaint(mLegend, Paint.Align.LEFT);
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float lineHeight = textHeight();
        for (int s = 0; s < mData.getDataSetCount(); s++) lineHeight = Math.max(lineHeight, formSize(mData.getDataSetByIndex(s)));
        float w = 0, h = 0;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            float ew = legendEntryWidth(mData.getDataSetByIndex(s));
            if (vertical) {
                w = Math.max(w, ew);
                h += lineHeight;
            } else {
                w += ew + (s > 0 ? dp(mLegend.getXEntrySpace()) : 0);
                h = lineHeight;
            }
        }
        return new float[]{w, h, lineHeight};
    }

    private float legendEntryWidth(IDataSet<? extends Entry> set) {
        float form = formSize(set);
        String label = set.getLabel();
        if (TextUtils.isEmpty(label)) return form;
        return form + (form > 0 ? dp(mLegend.getFormToTextSpace()) : 0) + mText.measureText(label);
    }

    private float formSize(IDataSet<? extends Entry> set) {
        if (mLegend.getForm() == Legend.LegendForm.NONE) return 0;
        return dp(Float.isNaN(set.getFormSize()) ? mLegend.getFormSize() : set.getFormSize());
    }

    private boolean showLegend() {
        return mData != null && mLegend.isEnabled() && mData.getDataSetCount() > 0;
    }

    private boolean showLabels(AxisBase axis) {
        return mData != null && axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float maxLabelWidth(AxisBase axis, float[] labels) {
        textPaint(axis, Paint.Align.LEFT);
        float max = 0;
        for (float v : labels) {
            String label = axis.getFormattedLabel(v);
            if (label != null) max = Math.max(max, mText.measureText(label));
        }
        return max;
    }

    /** Height of the x labels band, taking their rotation into account. */
    private float xLabelHeight() {
        float w = maxLabelWidth(mXAxis, mXLabels);
        double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
        return (float) (Math.abs(w * Math.sin(angle)) + Math.abs(textHeight() * Math.cos(angle)));
    }

    private boolean inWindow(float x) {
        float eps = (mWinMax - mWinMin) * 1e-3f;
        return x >= mWinMin - eps && x <= mWinMax + eps;
    }

    private float clampY(float y) {
        return Math.max(mAxisLeft.getAxisMinimum(), Math.min(mAxisLeft.getAxisMaximum(), y));
    }

    /** y grown from base by the y-animation phase. */
    private float animY(float y, float base) {
        return base + (y - base) * mPhaseY;
    }

    private float px(float x) {
        return mContent.left + (x - mWinMin) / (mWinMax - mWinMin) * mContent.width();
    }

    private float py(YAxis axis, float y) {
        float min = axis.getAxisMinimum(), max = axis.getAxisMaximum();
        return mContent.bottom - (y - min) / (max - min) * mContent.height();
    }

    private float textHeight() {
        return mText.descent() - mText.ascent();
    }

    private void textPaint(ComponentBase component, Paint.Align align) {
        mText.setTextSize(dp(component.getTextSize()));
        mText.setColor(component.getTextColor());
        mText.setTextAlign(align);
    }

    private void fill(int color) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
    }

    private void stroke(int color, float width) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(width);
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mTouchEnabled || mData == null) return false;
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = ev.getY();
                mLastX = x;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mDragEnabled && Math.abs(x - mDownX) > mTouchSlop) {
                    mDragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    mScroll -= (x - mLastX) / mContent.width() * (mWinMax - mWinMin);
                    invalidate();
                }
                mLastX = x;
                return true;
            // Lifting the finger ends a drag at once. MPAndroidChart by default keeps scrolling
            // after a fling and slows down gradually (drag deceleration).
            case MotionEvent.ACTION_UP:
                if (!mDragging && Math.abs(x - mDownX) <= mTouchSlop && Math.abs(ev.getY() - mDownY) <= mTouchSlop) {
                    performClick();
                    selectAt(x, ev.getY());
                }
                mDragging = false;
                return true;
            default:
                mDragging = false;
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the entry nearest the tap (bars by x only); tapping the selected one again clears it. */
    private void selectAt(float tx, float ty) {
        prepare();
        boolean bars = mData instanceof BarData;
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = px(e.getX()) - tx, dy = bars ? 0 : py(mAxisLeft, e.getY()) - ty;
                if (dx * dx + dy * dy < bestDistance) {
                    bestDistance = dx * dx + dy * dy;
                    best = e;
                    bestSet = s;
                }
            }
        }
        Highlight h = best == null ? null : new Highlight(best.getX(), best.getY(), bestSet);
        if (h != null && h.equalTo(mHighlight)) h = null;
        setHighlight(h, best, true);
    }
}
