/* Stand-in for MPAndroidChart 3.1 (not served): an axis: its range (set or taken from the data), label steps, formatter, lines and limit lines. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter mFormatter;
    private int mLabelCount = 6;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled;
    private boolean mDrawAxisLine = true;
    private boolean mDrawGridLines = true;
    private boolean mDrawLabels = true;
    private int mAxisLineColor = Color.GRAY;
    private int mGridColor = Color.GRAY;
    private boolean mCustomMin, mCustomMax;
    protected float mAxisMinimum, mAxisMaximum;
    private float mStep = 1f;
    private final List<LimitLine> mLimitLines = new ArrayList<>();

    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setValueFormatter(ValueFormatter f) {
        mFormatter = f;
    }

    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void addLimitLine(LimitLine l) {
        mLimitLines.add(l);
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    /** Sets the range from the data where no minimum/maximum was set, widened by space (part of the range). */
    public void calculate(float dataMin, float dataMax, float space) {
        float range = Math.abs(dataMax - dataMin);
        float min = mCustomMin ? mAxisMinimum : dataMin - range * space;
        float max = mCustomMax ? mAxisMaximum : dataMax + range * space;
        // An empty or reversed range is widened by 1 on one side only, and if both ends are set,
        // only the maximum moves; MPAndroidChart widens only a zero range, by 1 on both sides.
        if (max - min <= 0f) {
            if (!mCustomMax) max = min + 1f;
            else if (!mCustomMin) min = max - 1f;
            else max = min + 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    /** Label values between min and max: a round step giving about the label count, at least the granularity. */
    public float[] computeLabels(float min, float max) {
        double raw = (max - min) / (mLabelCount - 1);
        if (raw <= 0 || Double.isNaN(raw) || Double.isInfinite(raw)) return new float[0];
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = 10 * mag;
        for (double m : new double[]{1, 2, 5}) {
            if (m * mag >= raw * 0.5) {
                step = m * mag;
                break;
            }
        }
        if (mGranularityEnabled && step < mGranularity) step = mGranularity;
        mStep = (float) step;
        double first = Math.ceil(min / step - 1e-6) * step;
        List<Float> values = new ArrayList<>();
        for (double v = first; v <= max + step * 1e-4 && values.size() < 100; v += step) {
            values.add((float) (Math.abs(v) < step * 1e-6 ? 0 : v));
        }
        float[] out = new float[values.size()];
        for (int i = 0; i < out.length; i++) out[i] = values.get(i);
        return out;
    }

    /** A label through the formatter, or with as many decimals as the label step needs. */
    public String getFormattedLabel(float value) {
        if (mFormatter != null) return mFormatter.getFormattedValue(value);
        int digits = mStep >= 1f ? 0 : (int) Math.ceil(-Math.log10(mStep));
        return String.format(Locale.US, "%." + digits + "f", value);
    }
}
