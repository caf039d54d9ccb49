/*
 * Binds each report record to a row with three parts: a title built from its measured duration,
 * its end time, and a colored status badge chosen from the doctor state. The ll_report container
 * is registered as a child click target, so the list's owner handles taps on it.
 */
package com.brarivik.s_ecg_module.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.s_ecg_module.R;
import com.brarivik.s_ecg_module.bean.SECGModelUserRecord;
import com.brarivik.s_ecg_module.ui.base.CommonViewHolder;

import java.util.List;

public class SECGReportAdapter extends BaseQuickAdapter<SECGModelUserRecord, CommonViewHolder> {
    public SECGReportAdapter(int layoutResId, @Nullable List<SECGModelUserRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, SECGModelUserRecord item) {
        // getMeasureTime goes through secToTime for the title. A null end time shows "未知" instead.
        helper.setText(R.id.tv_report_title, "本地监测时长" + ToolsTimeFormat.secToTime(item.getMeasureTime()) + "报告")
                .setText(R.id.tv_insert_time, item.getMeasureEndTime() == null ? "未知" : item.getMeasureEndTime());

        // Visibility is set on both paths because a recycled row may still hold a hidden or shown
        // badge from its previous item.
        if (TextUtils.isEmpty(item.getMeasureDoctorState())) {
            helper.setVisible(R.id.tv_report_state, false);
        } else {
            helper.setVisible(R.id.tv_report_state, true);
            // HAS_DIAGNOSE shows the doctor's info, green only when it equals "正常" and red
            // otherwise. WAIT_PAY shows an orange "待支付". Any other non-empty state falls through
            // to a blue "待诊断".
            switch (item.getMeasureDoctorState()) {
                case "HAS_DIAGNOSE":
                    // If HAS_DIAGNOSE has empty info, the badge is hidden so no text or background
                    // from a recycled holder shows.
                    if (!TextUtils.isEmpty(item.getMeasureDoctorInfo())) {
                        helper.setText(R.id.tv_report_state, item.getMeasureDoctorInfo());
                        if ("正常".equals(item.getMeasureDoctorInfo())) {
                            helper.setBackgroundRes(R.id.tv_report_state, R.drawable.paxz_report_state_green);
                        } else {
                            helper.setBackgroundRes(R.id.tv_report_state, R.drawable.paxz_report_state_red);
                        }
                    } else {
                        helper.setVisible(R.id.tv_report_state, false);
                    }
                    break;
                case "WAIT_PAY":
                    helper.setBackgroundRes(R.id.tv_report_state, R.drawable.paxz_report_state_orange);
                    helper.setText(R.id.tv_report_state, "待支付");
                    break;
                default:
                    helper.setBackgroundRes(R.id.tv_report_state, R.drawable.paxz_report_state_blue);
                    helper.setText(R.id.tv_report_state, "待诊断");
                    break;
            }
        }

        helper.addOnClickListener(R.id.ll_report);
    }
}
