/*
 * Collects time picker settings through chained setters that each return the same builder. build()
 * then passes the whole builder to the TimePickerView constructor, which reads these public fields
 * once, while it builds the dialog. Arrays and the Calendar are stored as given, not copied, so
 * changes made to them before build() are seen. By default only the year, month and day columns
 * show, the labels are the Chinese units and a touch outside the dialog closes it.
 */
package com.brarivik.base_module.pickerview.builder;

import android.content.Context;

import com.brarivik.base_module.pickerview.listener.CustomListener;
import com.brarivik.base_module.pickerview.listener.OnTimeSelectListener;
import com.brarivik.base_module.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * 时间选择器的构建: 自定义布局、显示哪些列 (年月日时分秒)、各列单位、样式, build() 得到 TimePickerView
 */
public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    /**
     * One visibility flag per column, in the order year, month, day, hour, minute, second; the
     * view reads indices 0 to 5, so the array must hold six entries.
     */
    public boolean[] type = {true, true, true, false, false, false};
    /**
     * Unit text shown beside each column, in the same six-column order as type.
     */
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    public int textSizeContent = 18;
    public float lineSpacingMultiplier = 1.6f;
    public boolean centerLabel = true;
    /**
     * Colors are ARGB ints, passed straight to each wheel.
     */
    public int dividerColor = 0xFFD5D5D5;
    public int textColorCenter = 0xFF2A2A2A;
    public boolean outSideCancelable = true;
    public Calendar date;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    /**
     * layoutRes starts at 0 and the view inflates it and looks inside for a LinearLayout with id
     * timepicker, so this must be called before build(). customListener gets the inflated root
     * after all wheels are set up.
     */
    public TimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        this.layoutRes = res;
        this.customListener = customListener;
        return this;
    }

    /**
     * The view indexes this array from 0 to 5, so it needs six flags; false hides that column.
     */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setContentTextSize(int textSizeContent) {
        this.textSizeContent = textSizeContent;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    /** 初始选中的时间, 未设为当前时间 */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
