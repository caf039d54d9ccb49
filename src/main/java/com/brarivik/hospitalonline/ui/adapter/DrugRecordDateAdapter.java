/*
 * Shows one month entry for each DrugRecordDate. It draws a month label on an oval gradient
 * background whose colors DataUtils picks from the month string, and adds a caption built from the
 * month number.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DrugRecordDate;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.DataUtils;

public class DrugRecordDateAdapter extends BaseQuickAdapter<DrugRecordDate, CommonViewHolder> {


    public DrugRecordDateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(CommonViewHolder helper, DrugRecordDate item) {
        TextView tvMonth = (TextView) helper.getView(R.id.tv_month);
        tvMonth.setText(item.getMonth_str() == null ? "" : item.getMonth_str());
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, DataUtils.getMonthGradientColors(item.getMonth_str()));
        gradientDrawable.setShape(GradientDrawable.OVAL);
        // This uses the view's size at bind time; a view that has not been laid out yet reports
        // zero.
        gradientDrawable.setSize(tvMonth.getWidth(), tvMonth.getHeight());
        tvMonth.setBackground(gradientDrawable);
        // A null month gives an empty caption; otherwise month 3, for example, reads 3月用药管理.
        helper.setText(R.id.tv_month_year, item.getMonth() == null ? "" : item.getMonth() + "月用药管理");
    }
}
