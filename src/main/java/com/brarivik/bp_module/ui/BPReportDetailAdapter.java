/*
 * Binds one measurement of a report's detail list to a row. The row shows its 1-based position,
 * three readings as plain numbers, and the measure time formatted through ToolsTimeFormat with the
 * pattern "yyyy-MM-dd HH:mm:ss".
 */
package com.brarivik.bp_module.ui;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.bp_module.R;
import com.brarivik.bp_module.bean.BPReportDetailList;

import java.util.Date;

public class BPReportDetailAdapter extends BaseQuickAdapter<BPReportDetailList, BaseViewHolder> {
    public BPReportDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BPReportDetailList item) {
        TextView tv_report_detail_no = helper.getView(R.id.tv_report_detail_no);
        TextView tv_report_detail_ssy = helper.getView(R.id.tv_report_detail_ssy);
        TextView tv_report_detail_szy = helper.getView(R.id.tv_report_detail_szy);
        TextView tv_report_detail_xl = helper.getView(R.id.tv_report_detail_xl);
        TextView tv_report_detail_time = helper.getView(R.id.tv_report_detail_time);
        // The row number comes from the layout position plus one, so the first row shows "1".
        tv_report_detail_no.setText(String.valueOf(helper.getLayoutPosition() + 1));
        tv_report_detail_ssy.setText(String.valueOf(item.getSsy_result()));
        tv_report_detail_szy.setText(String.valueOf(item.getSzy_result()));
        tv_report_detail_xl.setText(String.valueOf(item.getXl_result()));
        // measure_time is passed to Date(long) and is therefore read as epoch milliseconds.
        tv_report_detail_time.setText(ToolsTimeFormat.convertDateToString("yyyy-MM-dd HH:mm:ss", new Date(item.getMeasure_time())));
    }
}
