/* Stand-in for WheelView picker (com.zyyoona7, not served): a wheel of years in a range, selection capped at a maximum year. */
package com.zyyoona7.picker.ex;

import android.content.Context;
import android.util.AttributeSet;

import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YearWheelView extends WheelView<Integer> {
    private int startYear;
    private int maxYear = Integer.MAX_VALUE;

    public YearWheelView(Context context) {
        this(context, null);
    }

    public YearWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YearWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setYearRange(1900, 2100);
        setSelectedYear(Calendar.getInstance().get(Calendar.YEAR));
    }

    public void setYearRange(int start, int end) {
        Integer selected = getSelectedItemData();
        List<Integer> years = new ArrayList<>();
        for (int y = start; y <= end; y++) {
            years.add(y);
        }
        startYear = start;
        setData(years);
        if (selected != null) {
            setSelectedYear(selected);
        }
    }

    /** Years after maxYear stay visible but cannot be selected: the wheel turns back to maxYear. */
    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
        Integer selected = getSelectedItemData();
        if (selected != null && selected > maxYear) {
            setSelectedYear(maxYear);
        }
    }

    public void setSelectedYear(int year) {
        setSelectedItemPosition(Math.min(year, maxYear) - startYear, false);
    }

    public int getSelectedYear() {
        return getSelectedItemData();
    }

    @Override
    protected void select(int position) {
        super.select(Math.min(position, maxYear - startYear));
        if (position > maxYear - startYear) {
            setSelectedItemPosition(maxYear - startYear, true);
        }
    }
}
