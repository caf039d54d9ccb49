/*
 * Lets the user pick an appointment date and a day period from four linked wheels: year, month,
 * day and period. Picking a year rebuilds the months and days, and picking a month rebuilds the
 * days. Any of these changes calls configLast, which checks whether the chosen date is today and
 * rebuilds the period wheel to match. Every listener reads the shared wheel lists at scroll time,
 * so each list must stay in step with its picker's current index. Confirm joins the four selected
 * values and hands them to the listener; without a listener, both buttons just dismiss.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.app.Dialog;
import android.widget.TextView;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.component.EasyPickerView;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.DateUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrderTimeDialog extends BaseDialogFragment {

	protected OnOrderTimePickDialogClickListener onOrderTimePickDialogClickListener;
	@BindView(R.id.cpv_year)
	EasyPickerView cpvYear;
	@BindView(R.id.cpv_month)
	EasyPickerView cpvMonth;
	@BindView(R.id.cpv_day)
	EasyPickerView cpvDay;
	@BindView(R.id.cpv_am_pm)
	EasyPickerView cpvAmPm;
	@BindView(R.id.tv_cancel)
	TextView tvCancel;
	@BindView(R.id.tv_confirm)
	TextView tvConfirm;

	/**
	 * These are the backing lists for the wheels. configMonth and configDay replace their lists
	 * with new ones on each rebuild, while timeList is reused and cleared.
	 */
	private List<String> yearList, monthList;
	private ArrayList<String> dayList, timeList;

	public void setOnOrderTimePickDialogClickListener(OnOrderTimePickDialogClickListener onOrderTimePickDialogClickListener) {
		this.onOrderTimePickDialogClickListener = onOrderTimePickDialogClickListener;
	}

	@Override
	public void initView() {
		// Months and days are built before years. Their scroll listeners read yearList only when
		// they fire, and configYear fills it before initView returns. configAmOrPm(true) starts
		// the period wheel from today's remaining periods.
		Calendar calendar = Calendar.getInstance();

		configMonth(calendar.get(Calendar.YEAR));
		configDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
		configYear();
		configAmOrPm(true);

		RxView.clicks(tvConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				if (onOrderTimePickDialogClickListener != null) {
					// The result is yyyy-MM-dd with the period label appended directly after the
					// day, with no separator.
					String time = yearList.get(cpvYear.getCurIndex())
							+ "-" + monthList.get(cpvMonth.getCurIndex())
							+ "-" + dayList.get(cpvDay.getCurIndex())
							+ timeList.get(cpvAmPm.getCurIndex());
					onOrderTimePickDialogClickListener.onConfirmClick(getDialog(), time);
				} else dismiss();
			}
		});

		RxView.clicks(tvCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				if (onOrderTimePickDialogClickListener != null) {
					onOrderTimePickDialogClickListener.onCancelClick(getDialog());
				} else dismiss();
			}
		});
	}

	private void configYear() {
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		yearList = new ArrayList<>();
		// Offers the current year and the next two, so there are three entries: a current year Y
		// gives Y, Y+1 and Y+2.
		for (int i = 0; i <= 2; i++) {
			String str = String.valueOf(year + i);
			yearList.add(str);
		}
		cpvYear.setDataList(yearList);
		cpvYear.computeScroll();
		cpvYear.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int curIndex) {
				// Both scroll callbacks do the same rebuild, so the month and day wheels follow
				// the year both while dragging and after the wheel settles.
				String value = yearList.get(curIndex);
				int year = Integer.valueOf(value);
				configMonth(year);
				// Passes the month shown in the month picker when rebuilding days.
				configDay(year, Integer.valueOf(monthList.get(cpvMonth.getCurIndex())));
				configLast();
			}

			@Override
			public void onScrollFinished(int curIndex) {
				String value = yearList.get(curIndex);
				int year = Integer.valueOf(value);
				configMonth(year);
				configDay(year, Integer.valueOf(monthList.get(cpvMonth.getCurIndex())));
				configLast();
			}
		});
	}

	private void configMonth(int year) {
		monthList = new ArrayList<>();
		Calendar calendar = Calendar.getInstance();
		int month = calendar.get(Calendar.MONTH);
		// Calendar.MONTH is zero-based. In the current year the list therefore starts at the
		// current month: in April MONTH is 3, the loop runs from 4 to 12, and the list is 04
		// through 12. Other years get all twelve months.
		if (year == calendar.get(Calendar.YEAR)) {
			for (int i = month + 1; i <= 12; i++) {
				String value = String.valueOf(i);
				// Zero padding keeps the values in MM form, for the yyyy-MM-dd parse in configLast
				// and for the result string.
				if (i < 10) {
					value = "0" + value;
				}
				monthList.add(value);
			}
		} else {
			for (int i = 1; i <= 12; i++) {
				String value = String.valueOf(i);
				if (i < 10) {
					value = "0" + value;
				}
				monthList.add(value);
			}
		}
		cpvMonth.setDataList(monthList);
		cpvMonth.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int curIndex) {
				String value = yearList.get(cpvYear.getCurIndex());
				int year = Integer.valueOf(value);
				String str = monthList.get(curIndex);
				int month = Integer.valueOf(str);
				configDay(year, month);
				configLast();
			}

			@Override
			public void onScrollFinished(int curIndex) {
				String value = yearList.get(cpvYear.getCurIndex());
				int year = Integer.valueOf(value);
				String str = monthList.get(curIndex);
				int month = Integer.valueOf(str);
				configDay(year, month);
				configLast();
			}
		});
	}

	private void configDay(int year, int month) {
		dayList = new ArrayList<>();
		Calendar calendar = Calendar.getInstance();
		// For the current month the days start at today: on the 20th of a 30-day month the list is
		// 20 to 30. Otherwise the calendar is cleared and set to the first of the chosen month, so
		// getActualMaximum returns that month's length, such as 29 for February in a leap year.
		if (year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH) + 1) {
			int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			for (int i = day; i <= last; i++) {
				String value = String.valueOf(i);
				if (i < 10) {
					value = "0" + value;
				}
				dayList.add(value);
			}
		} else {
			calendar.clear();
			calendar.set(year, month - 1, 1);
			int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			for (int i = 1; i <= last; i++) {
				String value = String.valueOf(i);
				if (i < 10) {
					value = "0" + value;
				}
				dayList.add(value);
			}
		}
		cpvDay.setDataList(dayList);
		cpvDay.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int curIndex) {
				configLast();
			}

			@Override
			public void onScrollFinished(int curIndex) {
				configLast();
			}
		});
	}

	/**
	 * When tag is true, the list is rebuilt from the index DataUtils gives for the current time up
	 * to 3, with each index turned into a label by DataUtils. When tag is false, the list is set
	 * to the three fixed labels. That rebuild is skipped if the list already holds three entries,
	 * so the wheel is not reset.
	 */
	private void configAmOrPm(boolean tag) {
		if (timeList == null)
			timeList = new ArrayList<>();
		if (tag) {
			timeList.clear();
			int am_pm = DataUtils.getAMOrPM(Calendar.getInstance().getTime());
			for (int i = am_pm; i <= 3; i++) {
				String day = DataUtils.getAMOrPM(i);
				timeList.add(day);
			}
		} else {
			if (timeList.size() == 3)
				return;
			timeList.clear();
			timeList.add("上午");
			timeList.add("下午");
			timeList.add("夜间");
		}
		cpvAmPm.setDataList(timeList);
	}

	/**
	 * Rebuilds the period wheel after any date change. It parses the selected values as yyyy-MM-dd
	 * and asks whether that instant is today. A parse failure is only logged and leaves the wheel
	 * unchanged.
	 */
	private void configLast() {
		String year, month, day;
		String curYear = yearList.get(cpvYear.getCurIndex());
		year = curYear;
		String curMonth = monthList.get(cpvMonth.getCurIndex());
		month = curMonth;
		String curDay = dayList.get(cpvDay.getCurIndex());
		day = curDay;

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = sdf.parse(year + "-" + month + "-" + day);
			configAmOrPm(DateUtils.isToday(date.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getLayout() {
		return R.layout.view_time_picker;
	}

	public interface OnOrderTimePickDialogClickListener {

		void onConfirmClick(Dialog dialog, String time);

		void onCancelClick(Dialog dialog);
	}
}
