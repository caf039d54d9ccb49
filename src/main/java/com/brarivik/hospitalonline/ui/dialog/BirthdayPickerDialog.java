/*
 * Lets the user pick a birth date on three linked wheels and returns it as the year, a two-digit
 * month and a two-digit day joined by dashes. initView fills the year and month wheels, wires both
 * buttons and scrolls the year wheel. When the year or month wheel stops scrolling, the day wheel
 * is rebuilt for that month's length. yearList, monthList and dayList hold the strings shown on
 * the wheels, and each wheel's current index is turned back into its value through them. With no
 * listener set, both buttons just dismiss the dialog.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.app.Dialog;
import android.widget.TextView;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.component.EasyPickerView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * desc 生日选择器
 */
public class BirthdayPickerDialog extends BaseDialogFragment {

    @BindView(R.id.cpv_year)
    EasyPickerView cpvYear;

    @BindView(R.id.cpv_month)
    EasyPickerView cpvMonth;

    @BindView(R.id.cpv_day)
    EasyPickerView cpvDay;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private List<String> yearList;
    private List<String> monthList;
    /**
     * Replaced as a whole by configDay each time the year or month wheel settles, and null until
     * that first happens.
     */
    private ArrayList<String> dayList;

    protected OnBirthdayPickerDialogClickListener onBirthdayPickerDialogClickListener;

    public void setOnBirthdayPickerDialogClickListener(OnBirthdayPickerDialogClickListener onBirthdayPickerDialogClickListener) {
        this.onBirthdayPickerDialogClickListener = onBirthdayPickerDialogClickListener;
    }

    @Override
    public void initView() {
        configYear();
        configMonth();
        // 点击确定按钮的回调
        RxView.clicks(tvConfirm).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (onBirthdayPickerDialogClickListener != null) {
                            // Month and day strings are already zero-padded, so picking March 5
                            // yields year-03-05.
                            String selectYear = yearList.get(cpvYear.getCurIndex());
                            String selectMonth = monthList.get(cpvMonth.getCurIndex());
                            String selectDay = dayList.get(cpvDay.getCurIndex());
                            String birthday = selectYear + "-" + selectMonth + "-" + selectDay;
                            // On this path the listener receives the dialog and decides whether to
                            // close it; the dialog does not dismiss itself.
                            onBirthdayPickerDialogClickListener.onConfirmClick(getDialog(), birthday);
                        } else {
                            dismiss();
                        }
                    }
                });

        // 点击取消按钮的回调
        RxView.clicks(tvCancel).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (onBirthdayPickerDialogClickListener != null) {
                            onBirthdayPickerDialogClickListener.onCancelClick(getDialog());
                        } else {
                            dismiss();
                        }
                    }
                });
        // For current year Y the list runs from Y-99 to Y, so index 70 holds Y-29.
        cpvYear.moveTo(70);
    }

    /**
     * 配置年
     */
    private void configYear() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);

        // With j running from 1 to 100 the list covers year-99 up to the current year, 100 entries
        // in all.
        int startYear = year - 100;
        int count = 100;

        // 初始化年份
        yearList = new ArrayList<>();
        for (int j = 1; j <= count; j++) {
            // startYear + j is added as integers before the empty string turns the sum into text,
            // so the entry is a year rather than two numbers concatenated.
            String s = startYear + j + "";
            yearList.add(s);
        }

        cpvYear.setDataList(yearList);
        cpvYear.computeScroll();

        // 年份可能变化了
        cpvYear.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {

            }

            @Override
            public void onScrollFinished(int newCurIndex) {
                // Integer.valueOf reads the zero-padded month string, so "02" gives 2.
                int selectMonth = Integer.valueOf(monthList.get(cpvMonth.getCurIndex()));
                int selectYear = Integer.valueOf(yearList.get(newCurIndex));
                configDay(selectYear, selectMonth);
            }
        });
    }

    /**
     * 初始化月
     */
    private void configMonth() {
        int count = 12;
        monthList = new ArrayList<>();
        for (int j = 1; j <= count; j++) {
            String monthStr = String.valueOf(j);
            // Single-digit months get a leading zero so the returned string keeps two-digit
            // months.
            if (j < 10) {
                // 添加一个 0
                monthStr = "0" + monthStr;
            }
            monthList.add(monthStr);
        }

        cpvMonth.setDataList(monthList);

        // 月份可能变化了
        cpvMonth.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {

            }

            @Override
            public void onScrollFinished(int newCurIndex) {
                int selectYear = Integer.valueOf(yearList.get(cpvYear.getCurIndex()));
                int selectMonth = Integer.valueOf(monthList.get(newCurIndex));
                configDay(selectYear, selectMonth);
            }
        });
    }

    /**
     * 配置日 用于联动、
     */
    private void configDay(int year, int month) {
        dayList = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, so month 2 is passed as 1. Day 1 keeps the date valid before
        // the month length is read. For month 2 the result is 29 in a leap year and 28 otherwise.
        calendar.set(year, month - 1, 1);
        // 天数
        int count = calendar.getActualMaximum(Calendar.DATE);
        for (int j = 1; j <= count; j++) {
            String dayStr = String.valueOf(j);
            if (j < 10) {
                dayStr = "0" + dayStr;
            }
            dayList.add(dayStr);
        }
        cpvDay.setDataList(dayList);
    }

    @Override
    public int getLayout() {
        return R.layout.view_birthday_picker_dialog;
    }

    /**
     * Receives both button clicks with the dialog, so the caller controls dismissal; confirm also
     * passes the formatted birthday string.
     */
    public interface OnBirthdayPickerDialogClickListener {
        void onConfirmClick(Dialog dialog, String birthday);
        void onCancelClick(Dialog dialog);
    }
}
