/*
 * Binds one measurement record to a list row. The row shows the status text coloured by a status
 * code, two readings joined as "a / b", a third reading, and the measure time as "yyyy-MM-dd
 * HH:mm:ss". Rows are recycled, so each bind first restores the layout's original text colours
 * before applying any status colour.
 */
package com.brarivik.bp_module.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.bp_module.R;
import com.brarivik.bp_module.bean.BPRecordListBase;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 测量记录适配器
 */
public class BPRecordListAdapter extends BaseQuickAdapter<BPRecordListBase, BaseViewHolder> {

    public BPRecordListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, BPRecordListBase measureBean) {
        TextView tv_status = holder.getView(R.id.tv_status);
        // getXyStandard() is dereferenced directly, so the record must carry it, but the status
        // inside it may be null.
        String status = measureBean.getXyStandard().getXyStatus();
        // The layout's original colours are cached in the view's tag on the first bind. Resetting
        // to them on every bind keeps a recycled row from keeping the previous record's status
        // colour.
        Object defaultColors = tv_status.getTag(R.id.tv_status);
        if (defaultColors == null) {
            defaultColors = tv_status.getTextColors();
            tv_status.setTag(R.id.tv_status, defaultColors);
        }
        tv_status.setTextColor((ColorStateList) defaultColors);
        if (status != null) {
            // Status codes not listed here keep the layout's default text colour.
            switch (status) {
                case "NORMAL":
                    tv_status.setTextColor(Color.parseColor("#00D0AF"));
                    break;
                case "RISK_L":
                    tv_status.setTextColor(Color.parseColor("#FF9E6B"));
                    break;
                case "RISK_M":
                    tv_status.setTextColor(Color.parseColor("#FF5453"));
                    break;
                case "RISK_H":
                    tv_status.setTextColor(Color.parseColor("#FF2524"));
                    break;
                case "ABNORMAL":
                    tv_status.setTextColor(Color.parseColor("#7960FE"));
                    break;
                case "LOW":
                    tv_status.setTextColor(Color.parseColor("#28AAFF"));
                    break;
            }
        }
        // A null standard name shows a fixed placeholder text instead.
        tv_status.setText(measureBean.getXyStandardName() == null ? "暂无" : measureBean.getXyStandardName());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Systolic 120 and diastolic 80 give "120 / 80".
        String bh = measureBean.getSsyResult() + " / " + measureBean.getSzyResult();
        // The measure time is passed to Date(long) and so is read as epoch milliseconds.
        holder.setText(R.id.tv_hg, bh)
                .setText(R.id.tv_bpm, String.valueOf(measureBean.getXlResult()))
                .setText(R.id.tv_time, dateFormat.format(new Date(measureBean.getMeasureTime())));
    }
}
