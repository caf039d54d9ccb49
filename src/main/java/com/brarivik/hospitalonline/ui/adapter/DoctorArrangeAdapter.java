/*
 * Binds each DoctorArrangeDate to a schedule row showing the date with its half-day period, the
 * ticket counts, the registration fee and an appointment button. The button label depends on
 * apt_id, which is set through setApt_id, and taps on the button reach the adapter's child click
 * listener.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DoctorArrangeDate;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.DataUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DoctorArrangeAdapter extends BaseQuickAdapter<DoctorArrangeDate, CommonViewHolder> {

    private String apt_id;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());

    public DoctorArrangeAdapter(int layoutResId, List<DoctorArrangeDate> data) {
        super(layoutResId, data);
    }

    /**
     * Rows bound after this call use the new id, while rows already on screen keep their label
     * until they are bound again.
     */
    public void setApt_id(String aptId) {
        this.apt_id = aptId;
    }

    @Override
    protected void convert(CommonViewHolder helper, DoctorArrangeDate item) {

        String date = sdf.format(DataUtils.getMillsTime(item.getArrange_day_timestamp()))
                + " / " + DataUtils.getAMOrPM(item.getPeriod_id());
        // Remaining tickets are max minus used, e.g. max 20 and used 5 give "5人预约 / 剩余15个号".
        String ticket_info = item.getUsed_tick()
                + "人预约 / 剩余" + (item.getMax_tick() - item.getUsed_tick()) + "个号";
        // The button reads 立即预约 when apt_id is null or empty and 更换预约 otherwise. The fee text is
        // the value DataUtils.getMoney returns.
        helper.setText(R.id.tv_time, date)
                .setText(R.id.tv_ticket_info, ticket_info)
                .setText(R.id.tv_fee, "" + DataUtils.getMoney(item.getRegistration_fee()))
                .setText(R.id.tv_appointment, TextUtils.isEmpty(apt_id) ? "立即预约" : "更换预约")
                .addOnClickListener(R.id.tv_appointment);
    }
}
