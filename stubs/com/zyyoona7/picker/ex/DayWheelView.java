/* Stand-in for WheelView picker (com.zyyoona7, not served): a wheel of the days of a given year and month. */
package com.zyyoona7.picker.ex;

import android.content.Context;
import android.util.AttributeSet;

import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DayWheelView extends WheelView<Integer> {
    private int year;
    private int month;

    public DayWheelView(Context context) {
        this(context, null);
    }

    public DayWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        updateDays();
        setSelectedDay(now.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
        updateDays();
    }

    public int getMonth() {
        return month;
    }

    /** month is 1-based. */
    public void setMonth(int month) {
        this.month = month;
        updateDays();
    }

    public int getSelectedDay() {
        return getSelectedItemData();
    }

    public void setSelectedDay(int day) {
        setSelectedItemPosition(day - 1, false);
    }

    /** Days 1 to the length of the month; a selected day past the end moves to the last day. */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (getData().size() == days) {
            return;
        }
        List<Integer> list = new ArrayList<>();
        for (int d = 1; d <= days; d++) {
            list.add(d);
        }
        setData(list);
    }
}
