/*
 * Lists outpatient time slots, each showing its period and time range, the fee and the tickets
 * left. The row is greyed when the slot is unavailable. The fee comes from setFee instead of the
 * slot, so every row shows the same amount.
 */
package com.brarivik.hospitalonline.ui.adapter;

import androidx.annotation.Nullable;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DiagnoseTime;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.DataUtils;

import java.util.List;

public class OutpatientListAdapter extends BaseQuickAdapter<DiagnoseTime, CommonViewHolder> {

    @BindColor(R.color.text_color_blue)
    int blue;
    @BindColor(R.color.text_color_black)
    int black;
    @BindColor(R.color.light_gray)
    int gray;
    @BindColor(R.color.text_color_red)
    int red;

    /**
     * Shared by all rows. setFee does not refresh the list, so call it before the rows are bound
     * or notify the adapter afterwards.
     */
    private int fee;

    public OutpatientListAdapter(int layoutResId, @Nullable List<DiagnoseTime> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, DiagnoseTime item) {
        ButterKnife.bind(this, helper.itemView);
        // Availability drives four colours at once: the time is black, the fee and fee label are
        // red, and the appointment label is blue. All four switch to gray when the slot is
        // unavailable.
        helper.setText(R.id.tv_time, item.getPeriod() + "  " + item.getBegin_time() + "-" + item.getEnd_time())
                .setText(R.id.tv_fee, DataUtils.getMoney(fee))
                .setText(R.id.tv_left, "剩余" + item.getUseful_tick())
                .setTextColor(R.id.tv_time, item.isAvailable() ? black : gray)
                .setTextColor(R.id.tv_fee_left, item.isAvailable() ? red : gray)
                .setTextColor(R.id.tv_fee, item.isAvailable() ? red : gray)
                .setTextColor(R.id.tv_appointment, item.isAvailable() ? blue : gray)
                .addOnClickListener(R.id.tv_appointment);
        // The selected state mirrors availability. The click listener is added for every slot,
        // available or not, so the click handler has to check availability itself.
        helper.getView(R.id.tv_appointment).setSelected(item.isAvailable());
    }

    public void setFee(int fee) {
        this.fee = fee;
    }
}
