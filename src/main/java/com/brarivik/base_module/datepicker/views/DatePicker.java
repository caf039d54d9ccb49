/*
 * Vertical date picker that stacks a centred year-month title, a row of seven weekday headers
 * starting on Sunday, and a MonthView grid. setDate sets the title and moves the grid to that
 * month; mode and the picked-date listener are passed straight to the MonthView, which does the
 * selection. The title is written only by setDate, so calling prevMonth or nextMonth on the view
 * from getMonthView leaves the title unchanged.
 */
package com.brarivik.base_module.datepicker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.datepicker.cons.DPMode;

/**
 * 日期选择: 标题 (年月)、星期行与月历 (MonthView); 选中一天回调 "年-月-日"
 */
public class DatePicker extends LinearLayout {

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    /**
     * Sunday first, matching MonthView, where column 0 is Sunday.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final RelativeLayout rlTitle;
    private final TextView tvTitle;
    private final LinearLayout llWeek;
    private final MonthView monthView;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rlTitle = new RelativeLayout(context);
        tvTitle = new TextView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlTitle.addView(tvTitle, titleParams);
        addView(rlTitle, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        llWeek = new LinearLayout(context);
        // 8 dp of vertical padding converted to pixels.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (String w : WEEK) {
            TextView tv = new TextView(context);
            tv.setText(w);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, pad, 0, pad);
            // Width 0 with weight 1 gives each header an equal seventh of the row, lining up with
            // MonthView's seven equal columns.
            llWeek.addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(llWeek, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        monthView = new MonthView(context);
        addView(monthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** 显示 year 年 month 月 (1-12) */
    public void setDate(int year, int month) {
        // The month is shown as given, without zero padding.
        tvTitle.setText(year + "年" + month + "月");
        monthView.toCurrent(year, month);
    }

    public void setMode(DPMode mode) {
        monthView.setMode(mode);
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        // The method reference adapts the public listener to MonthView's package-private
        // interface; it evaluates listener now, so passing null throws NullPointerException.
        monthView.setOnDatePickedListener(listener::onDatePicked);
    }

    public MonthView getMonthView() {
        return monthView;
    }

    /**
     * Exposes the title container so callers can style or add to it.
     */
    public RelativeLayout getRlTitle() {
        return rlTitle;
    }

    public LinearLayout getLlWeek() {
        return llWeek;
    }
}
