/*
 * Bottom sheet date picker with year, month and day wheels, where the year and month selections
 * feed the day wheel. setBirthday limits years to 1900 through the current year, and setDate
 * allows a hundred years either side. Both store the string and select it through configDate,
 * which falls back to today for empty or malformed input. On confirm every registered listener
 * type is called in turn. The birthday listener gets a string and future dates are refused, the
 * date listener gets a parsed Date, and the time listener gets a Date built from a Calendar.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.utils.DateStringUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.zyyoona7.picker.ex.DayWheelView;
import com.zyyoona7.picker.ex.MonthWheelView;
import com.zyyoona7.picker.ex.YearWheelView;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DatePickDialog extends BottomSheetDialog {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.wv_year)
    YearWheelView wvYear;
    @BindView(R.id.wv_month)
    MonthWheelView wvMonth;
    @BindView(R.id.wv_day)
    DayWheelView wvDay;

    /**
     * Last accepted or externally set date string. A refused future birthday resets the wheels
     * back to it.
     */
    private String birthday;
    private String yearStr, monthStr, dayStr;

    private OnBirthdayPickerDialogClickListener onBirthdayPickerDialogClickListener;
    private OnDatePickerDialogClickListener onDatePickerDialogClickListener;
    private OnTimePickDialogClickListener onTimePickDialogClickListener;

    public void setOnBirthdayPickerDialogClickListener(OnBirthdayPickerDialogClickListener onBirthdayPickerDialogClickListener) {
        this.onBirthdayPickerDialogClickListener = onBirthdayPickerDialogClickListener;
    }

    public void setOnDatePickerDialogClickListener(OnDatePickerDialogClickListener onDatePickerDialogClickListener) {
        this.onDatePickerDialogClickListener = onDatePickerDialogClickListener;
    }

    public void setOnTimePickDialogClickListener(OnTimePickDialogClickListener onTimePickDialogClickListener) {
        this.onTimePickDialogClickListener = onTimePickDialogClickListener;
    }

    public DatePickDialog(Context context) {
        this(context, 0);
    }

    public DatePickDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        // The content view must be set before ButterKnife.bind, whose binding searches the
        // window's decor view for the wheels and buttons.
        setContentView(R.layout.view_bottom_date_selector_dialog);
        ButterKnife.bind(this);
        // 点击确定按钮的回调
        RxView.clicks(tvConfirm).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The three listener checks are independent, so one click can notify more than
                    // one listener.
                    if (onBirthdayPickerDialogClickListener != null) {
                        yearStr = String.valueOf(wvDay.getYear());
                        // The day wheel's values are numeric, so month 3 becomes "3", not "03",
                        // and the joined string is unpadded when it is parsed with the yyyy-MM-dd
                        // pattern.
                        monthStr = String.valueOf(wvDay.getMonth());
                        dayStr = String.valueOf(wvDay.getSelectedDay());
                        String tempBirthday = yearStr + "-" + monthStr + "-" + dayStr;
                        if (DateStringUtils.getDate(tempBirthday, "yyyy-MM-dd").getTime() > System.currentTimeMillis()) {
                            ToastUtils.showToast("时间无法大于当前时间");
                            // The wheels return to the stored date, or to today when none is
                            // stored, and the listener is not called, so the dialog stays as it
                            // was.
                            configDate(birthday);
                        } else {
                            birthday = tempBirthday;
                            onBirthdayPickerDialogClickListener.onConfirmClick(this, birthday);
                        }
                    }
                    if (onDatePickerDialogClickListener != null) {
                        yearStr = String.valueOf(wvDay.getYear());
                        monthStr = String.valueOf(wvDay.getMonth());
                        dayStr = String.valueOf(wvDay.getSelectedDay());
                        String tempBirthday = yearStr + "-" + monthStr + "-" + dayStr;
                        Date date = DateStringUtils.getDate(tempBirthday, "yyyy-MM-dd");
                        onDatePickerDialogClickListener.onConfirmClick(this, date);
                    }
                    if (onTimePickDialogClickListener != null) {
                        // Calendar.getInstance starts at the current moment, so the resulting Date
                        // keeps today's time of day; only year, month and day are replaced. The
                        // month goes in 0-based, so wheel month 3 is set as 2.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, wvDay.getYear());
                        calendar.set(Calendar.MONTH, wvDay.getMonth() - 1);
                        calendar.set(Calendar.DAY_OF_MONTH, wvDay.getSelectedDay());
                        onTimePickDialogClickListener.onConfirmClick(this, calendar.getTime());
                    }
                });

        // 点击取消按钮的回调
        RxView.clicks(tvCancel).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Cancel only notifies listeners; with none set, this handler does nothing and
                    // the dialog stays open.
                    if (onBirthdayPickerDialogClickListener != null) {
                        onBirthdayPickerDialogClickListener.onCancelClick(this);
                    }
                    if (onDatePickerDialogClickListener != null) {
                        onDatePickerDialogClickListener.onCancelClick(this);
                    }
                    if (onTimePickDialogClickListener != null) {
                        onTimePickDialogClickListener.onCancelClick(this);
                    }
                });

        // Year and month selections are pushed into the day wheel, and confirm reads year and
        // month from the day wheel rather than from these two wheels.
        wvYear.setOnItemSelectedListener((v, value, position) -> wvDay.setYear(value));
        wvMonth.setOnItemSelectedListener((v, value, position) -> wvDay.setMonth(value));
        // birthday is still null at this point, so the wheels start at today's date.
        configDate(birthday);
    }

    /**
     * 配置日期 用于联动、
     */
    private void configDate(String s) {
        // A null or empty string, or one without a dash, is replaced by today's date formatted
        // yyyy-MM-dd and handled again.
        if (TextUtils.isEmpty(s) || !s.contains("-")) {
            configDate(DateStringUtils.getDateString(System.currentTimeMillis(), "yyyy-MM-dd"));
        } else {
            String[] split = s.split("-");
            // Exactly three parts are required. parseInt drops leading zeros, so "05" becomes 5,
            // and a non-numeric part throws NumberFormatException.
            if (split.length == 3) {
                yearStr = split[0];
                monthStr = split[1];
                dayStr = split[2];
                wvYear.setSelectedYear(Integer.parseInt(yearStr));
                wvMonth.setSelectedMonth(Integer.parseInt(monthStr));
                // The day wheel gets the year and month before the day is selected, so the day is
                // chosen within that month.
                wvDay.setYear(Integer.parseInt(yearStr));
                wvDay.setMonth(Integer.parseInt(monthStr));
                wvDay.setSelectedDay(Integer.parseInt(dayStr));
            } else {
                configDate(DateStringUtils.getDateString(System.currentTimeMillis(), "yyyy-MM-dd"));
            }
        }
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
        Calendar calendar = Calendar.getInstance();
        // A birthday may fall in any year from 1900 up to the current year, never later.
        wvYear.setYearRange(1900, calendar.get(Calendar.YEAR));
        wvYear.setMaxYear(calendar.get(Calendar.YEAR));
        configDate(this.birthday);
    }

    public void setDate(String date) {
        this.birthday = date;
        Calendar calendar = Calendar.getInstance();
        // For current year Y, the allowed years run from Y-100 to Y+100.
        wvYear.setYearRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR) + 100);
        wvYear.setMaxYear(calendar.get(Calendar.YEAR) + 100);
        configDate(this.birthday);
    }

    /**
     * The birthday listener receives the confirmed date as a string that has already passed the
     * no-future check.
     */
    public interface OnBirthdayPickerDialogClickListener {
        void onConfirmClick(Dialog dialog, String birthday);

        void onCancelClick(Dialog dialog);
    }


    public interface OnDatePickerDialogClickListener {
        void onConfirmClick(Dialog dialog, Date date);

        void onCancelClick(Dialog dialog);
    }

    public interface OnTimePickDialogClickListener {
        void onConfirmClick(Dialog dialog, Date date);

        void onCancelClick(Dialog dialog);
    }
}
