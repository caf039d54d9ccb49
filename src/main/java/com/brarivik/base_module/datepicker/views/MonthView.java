/*
 * Month grid with 7 columns and 6 rows, where the column is the weekday (Sunday = 0) and day d
 * sits in cell firstColumn() + d - 1. year and month are the displayed month; selYear, selMonth
 * and selDay are the picked day, so the highlight appears only while its month is displayed. In
 * SINGLE mode a tap, meaning down and up within half a cell, is mapped back to a cell; if that
 * cell holds a day of this month, it is selected and reported as "year-month-day". toCurrent,
 * prevMonth and nextMonth change the displayed month and notify OnDateChangeListener.
 */
package com.brarivik.base_module.datepicker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.brarivik.base_module.datepicker.cons.DPMode;

import java.util.Calendar;

/**
 * 一个月的日历格 (6 行 7 列, 周日在前): 点一天即选中并回调 "年-月-日" (月、日不补零); 翻月时回调月份与年份的变化
 */
public class MonthView extends View {

    public interface OnDateChangeListener {
        void onMonthChange(int month);

        void onYearChange(int year);
    }

    interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int year, month;
    /**
     * All start at 0, and no drawn day is 0, so nothing is highlighted until a tap.
     */
    private int selYear, selMonth, selDay;
    private DPMode mode = DPMode.SINGLE;
    private OnDateChangeListener onDateChangeListener;
    private OnDatePickedListener onDatePickedListener;
    private float downX, downY;

    public MonthView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(15 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF333333);
        selectPaint.setColor(0xFF4964E8);
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based; adding 1 keeps month in 1-12 as the rest of the class
        // expects.
        month = c.get(Calendar.MONTH) + 1;
    }

    void setMode(DPMode mode) {
        this.mode = mode;
    }

    void setOnDatePickedListener(OnDatePickedListener listener) {
        onDatePickedListener = listener;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        onDateChangeListener = listener;
    }

    /** 显示 year 年 month 月 (1-12) */
    public void toCurrent(int year, int month) {
        // The old year is kept so onYearChange fires only when the year really changes;
        // onMonthChange fires on every call, even for the same month.
        int oldYear = this.year;
        this.year = year;
        this.month = month;
        invalidate();
        if (onDateChangeListener != null) {
            onDateChangeListener.onMonthChange(month);
            if (oldYear != year) {
                onDateChangeListener.onYearChange(year);
            }
        }
    }

    public void prevMonth() {
        // January wraps to December of the previous year; nextMonth likewise wraps December to
        // January of the next year.
        toCurrent(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
    }

    public void nextMonth() {
        toCurrent(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
    }

    private int firstColumn() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() resets the time fields so only the date is set; DAY_OF_WEEK is 1 for Sunday, so
        // subtracting 1 gives the column, e.g. 3 for a month starting on Wednesday.
        c.set(year, month - 1, 1);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // getActualMaximum gives the real length of this month, including 29 for February in a
        // leap year.
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // A height of 6/7 of the width makes the cells square: a width of 700 gives 600, so each
        // cell is 100 × 100.
        setMeasuredDimension(width, resolveSize(width * 6 / 7, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 7f, ch = getHeight() / 6f;
        int first = firstColumn();
        for (int day = 1; day <= daysInMonth(); day++) {
            // With first = 3, day 10 is cell 12, which is column 5 (Friday) in row 1.
            int cell = first + day - 1;
            float cx = (cell % 7 + 0.5f) * cw, cy = (cell / 7 + 0.5f) * ch;
            boolean selected = year == selYear && month == selMonth && day == selDay;
            if (selected) {
                canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.4f, selectPaint);
            }
            // The shared paint is reset for every day; otherwise the white used for the selected
            // day would carry over to later days.
            textPaint.setColor(selected ? 0xFFFFFFFF : 0xFF333333);
            canvas.drawText(String.valueOf(day), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && mode == DPMode.SINGLE
                && Math.abs(event.getX() - downX) < getWidth() / 14f && Math.abs(event.getY() - downY) < getHeight() / 12f) {
            // Inverts the drawing layout: with a 700 × 600 view, a tap at (330, 250) is row 2,
            // column 3, i.e. cell 17; with first = 3 that is day 15.
            int cell = (int) (event.getY() / (getHeight() / 6f)) * 7 + (int) (event.getX() / (getWidth() / 7f));
            int day = cell - firstColumn() + 1;
            // Cells before day 1 or after the last day give out-of-range numbers and are ignored.
            if (day >= 1 && day <= daysInMonth()) {
                selYear = year;
                selMonth = month;
                selDay = day;
                invalidate();
                if (onDatePickedListener != null) {
                    // Month and day are not zero-padded, e.g. "-3-5".
                    onDatePickedListener.onDatePicked(year + "-" + month + "-" + day);
                }
            }
        }
        // Returning true for every event keeps the gesture coming, so ACTION_UP is delivered after
        // ACTION_DOWN.
        return true;
    }
}
