/*
 * Binds a hospital stay record to a row, turns each null text field into an empty string, and
 * registers a child click on the diagnosis area.
 */
package com.brarivik.hospitalonline.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.HospitalRecordItem;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

public class HospitalRecordAdapter extends BaseQuickAdapter<HospitalRecordItem, CommonViewHolder> {


    public HospitalRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(CommonViewHolder helper, HospitalRecordItem item) {
        // The title joins ward area and patient name with two spaces, so ward "W3" and a null name
        // give "W3  ".
        String name = (item.getWard_area() == null ? "" : item.getWard_area())
                + "  " + (item.getRegular_name() == null ? "" : item.getRegular_name());
        String no = item.getHis_patientcard() == null ? "" : item.getHis_patientcard();
        String inTime = item.getInhosp_date() == null ? "" : item.getInhosp_date();
        String outTime = item.getOuthosp_date() == null ? "" : item.getOuthosp_date();
        // The stay length is a number joined to a fixed suffix, so it needs no null check.
        String inDay = item.getInhosp_days() + "天";
        String diagnose = item.getOuthosp_diagnosis() == null ? "" : item.getOuthosp_diagnosis();
        // Taps on ll_diagnose reach the adapter's item-child click listener, not the whole-row
        // click listener.
        helper.setText(R.id.tv_record_title, name)
                .setText(R.id.tv_record_card, no)
                .setText(R.id.tv_record_in_time, inTime)
                .setText(R.id.tv_record_out_time, outTime)
                .setText(R.id.tv_record_count, inDay)
                .setText(R.id.tv_record_diagnose, diagnose)
                .addOnClickListener(R.id.ll_diagnose);
    }
}
