/*
 * Shows a bottom-anchored, full-width dialog whose six wheel columns (year, month, day, hour,
 * minute, second) come from a TimePickerBuilder's settings and start at its date. The day column
 * is rebuilt by setDays whenever the year or month wheel changes, so its length follows that
 * month. Wheel positions are indices mapped to values by offsets: the year index plus 1900, the
 * month index as the Calendar month, the day index plus 1, and hour, minute and second unchanged.
 * returnData() turns the six indices into a Date for the builder's listener.
 */
package com.brarivik.base_module.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.brarivik.base_module.R;
import com.brarivik.base_module.contrarywind.adapter.WheelAdapter;
import com.brarivik.base_module.contrarywind.view.WheelView;
import com.brarivik.base_module.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器: 底部弹框, 布局为 builder 的自定义布局 (其 id timepicker 的 LinearLayout 放滚轮), 按 type 显示
 * 年月日时分秒各列; 日的个数随年月变化。returnData() 把选中的时间交给 OnTimeSelectListener。
 */
public class TimePickerView {
    /**
     * Calendar fields in column order; only entries 3 to 5 are read, to preset the hour, minute
     * and second wheels, whose index equals the field value.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /**
     * Inclusive year range, so the year wheel has 201 items and index = year - START_YEAR.
     */
    private static final int START_YEAR = 1900, END_YEAR = 2100;

    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final View root;
    /**
     * Indexed like builder.type and labels. Every column gets a wheel, hidden ones are only GONE,
     * so getTime can read all six.
     */
    private final WheelView[] wheels = new WheelView[6];

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null, false);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Each wheel is added with width 0 and weight 1, so the visible columns share the width
        // equally and GONE ones take none.
        LinearLayout picker = root.findViewById(R.id.timepicker);
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            WheelView wheel = new WheelView(builder.context);
            wheel.setTextSize(builder.textSizeContent);
            wheel.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
            wheel.isCenterLabel(builder.centerLabel);
            wheel.setDividerColor(builder.dividerColor);
            wheel.setTextColorCenter(builder.textColorCenter);
            wheel.setLabel(builder.labels[i]);
            wheel.setCyclic(false);
            wheel.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            picker.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        // The day wheel gets no adapter here; setDays below supplies it only after the year and
        // month wheels are positioned, because it reads their current items.
        wheels[0].setAdapter(new NumberAdapter(START_YEAR, END_YEAR));
        wheels[1].setAdapter(new NumberAdapter(1, 12));
        wheels[3].setAdapter(new NumberAdapter(0, 23));
        wheels[4].setAdapter(new NumberAdapter(0, 59));
        wheels[5].setAdapter(new NumberAdapter(0, 59));
        // For example, 2024 gives index 124.
        wheels[0].setCurrentItem(date.get(Calendar.YEAR) - START_YEAR);
        // Calendar.MONTH is 0-based, so it is directly the index into 1..12: March is 2 and shows
        // "03".
        wheels[1].setCurrentItem(date.get(Calendar.MONTH));
        // Day 31 becomes index 30, clamped by setDays if the month is shorter.
        setDays(date.get(Calendar.DAY_OF_MONTH) - 1);
        for (int i = 3; i < 6; i++) {
            wheels[i].setCurrentItem(date.get(FIELDS[i]));
        }
        // Keeps the chosen day index and lets setDays clamp it: moving from 31 January to February
        // 2023 leaves index 27, which shows 28.
        wheels[0].setOnItemSelectedListener(index -> setDays(wheels[2].getCurrentItem()));
        wheels[1].setOnItemSelectedListener(index -> setDays(wheels[2].getCurrentItem()));
        if (builder.customListener != null) {
            builder.customListener.customLayout(root);
        }
    }

    /**
     * clear() drops every field, so the Calendar holds only the wheels' year and month on day 1,
     * and getActualMaximum gives that month's length. Example: year index 124 and month index 1
     * are February 2024, 29 days, so a dayIndex of 30 becomes 28.
     */
    private void setDays(int dayIndex) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(START_YEAR + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        wheels[2].setAdapter(new NumberAdapter(1, days));
        wheels[2].setCurrentItem(Math.min(dayIndex, days - 1));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** 选中的时间 (不显示的列保持初始时间的值) */
    public void returnData() {
        // Without a listener nothing happens. The inflated root is passed along so the callback
        // can reach views of the custom layout.
        if (builder.timeSelectListener != null) {
            builder.timeSelectListener.onTimeSelect(getTime(), root);
        }
    }

    /**
     * clear() zeroes milliseconds and unset fields, so the Date holds exactly the six wheel values
     * in the default time zone. Example: indices 124, 2, 14, 9, 30, 0 give 15 March 2024 09:30:00.
     */
    private Date getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(START_YEAR + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem() + 1,
                wheels[3].getCurrentItem(), wheels[4].getCurrentItem(), wheels[5].getCurrentItem());
        return c.getTime();
    }

    /** min..max 的整数, 两位显示 */
    static class NumberAdapter implements WheelAdapter<String> {
        private final int min, max;

        NumberAdapter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemsCount() {
            // The range is inclusive: 1..12 gives 12 items and 0..59 gives 60.
            return max - min + 1;
        }

        @Override
        public String getItem(int position) {
            // %02d pads to two digits, so 0 shows as "00" and 7 as "07"; years keep all four
            // digits.
            return String.format("%02d", min + position);
        }

        @Override
        public int indexOf(String o) {
            // Inverse of getItem: "07" parses to 7, which is index 6 when min is 1.
            return Integer.parseInt(o) - min;
        }
    }
}
