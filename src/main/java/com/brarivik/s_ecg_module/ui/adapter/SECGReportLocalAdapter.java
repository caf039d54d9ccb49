/*
 * Binds each locally stored measurement to a row. The row shows a title built from the measured
 * duration and the record's end time, falling back to "未知" when that time is null. The btn_confirm
 * button is registered as a child click target, so the list's owner handles taps on it.
 */
package com.brarivik.s_ecg_module.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.s_ecg_module.R;
import com.brarivik.s_ecg_module.bean.SECGLocalData;
import com.brarivik.s_ecg_module.ui.base.CommonViewHolder;

import java.util.List;

public class SECGReportLocalAdapter extends BaseQuickAdapter<SECGLocalData, CommonViewHolder> {
    public SECGReportLocalAdapter(int layoutResId, @Nullable List<SECGLocalData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, SECGLocalData item) {
        helper.setText(R.id.tv_report_title, "本地监测时长" + ToolsTimeFormat.secToTime(item.getMeasureTime()) + "报告")
                .setText(R.id.tv_insert_time, item.getData_record_end_time() == null ? "未知" : item.getData_record_end_time())
                .addOnClickListener(R.id.btn_confirm);
    }
}
