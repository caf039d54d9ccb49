/*
 * Draws one cell per ArrangeDate in a schedule date strip: a Chinese weekday label and the month
 * and day. Text and background colours switch to the selected pair when the item is checked.
 * Selection lives on each ArrangeDate's isChecked flag; convert only reads it.
 */
package com.brarivik.hospitalonline.ui.adapter;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.ArrangeDate;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 功能描述：排班日期Adapter
 */
public class ArrangeDateAdapter extends BaseQuickAdapter<ArrangeDate, CommonViewHolder> {

    @BindColor(R.color.white) int textSelectedColor;
    @BindColor(R.color.text_color_black) int textNormalColor;
    @BindColor(R.color.colorPrimary) int bgSelectedColor;
    @BindColor(R.color.white) int bgNormalColor;

    /**
     * Formats month and day as two digits each, joined by a hyphen; shared by all cells.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());

    public ArrangeDateAdapter(int layoutResId, List<ArrangeDate> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, ArrangeDate item) {
        ButterKnife.bind(this, helper.itemView);

        // Must not be null, since both labels are read from it.
        Calendar calendar = item.getCalendar();

        String dayOfWeek;
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); the default branch exists only so
        // dayOfWeek is always assigned.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                dayOfWeek = "周日";
                break;
            case Calendar.MONDAY:
                dayOfWeek = "周一";
                break;
            case Calendar.TUESDAY:
                dayOfWeek = "周二";
                break;
            case Calendar.WEDNESDAY:
                dayOfWeek = "周三";
                break;
            case Calendar.THURSDAY:
                dayOfWeek = "周四";
                break;
            case Calendar.FRIDAY:
                dayOfWeek = "周五";
                break;
            case Calendar.SATURDAY:
                dayOfWeek = "周六";
                break;
            default:
                dayOfWeek = "";
                break;
        }
        String dayOfMonth = sdf.format(calendar.getTime());

        helper.setText(R.id.tv_day_of_week, dayOfWeek)
                .setTextColor(R.id.tv_day_of_week, item.isChecked() ? textSelectedColor : textNormalColor)
                .setText(R.id.tv_day_of_month, dayOfMonth)
                .setTextColor(R.id.tv_day_of_month, item.isChecked() ? textSelectedColor : textNormalColor);

        // Both branches set the background, so a recycled cell never keeps its previous selection
        // colour.
        helper.itemView.setBackgroundColor(item.isChecked() ? bgSelectedColor : bgNormalColor);
    }
}
