/*
 * Lists prescriptions with number, doctor, patient, a status label and the issue date. It then
 * colours that label by pay status and, under pay code "01", by medicine status too. The label
 * text comes from DataUtils.getPrescriptionStatus, which also takes the delivery method, while the
 * colour switch reads only the two codes. ButterKnife fills the four colours at the start of each
 * convert call, before the switch uses them.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Prescription;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.DataUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PrescriptionListAdapter extends BaseQuickAdapter<Prescription, CommonViewHolder> {

    @BindColor(R.color.text_color_red)
    int red;
    @BindColor(R.color.text_color_blue)
    int blue;
    @BindColor(R.color.text_color_light_gray)
    int gray;
    @BindColor(R.color.text_color_green)
    int green;

    /**
     * Prints the year, month and day with the markers 年, 月 and 日, using two-digit month and day.
     * One instance is reused across rows.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());

    public PrescriptionListAdapter(int layoutResId, @Nullable List<Prescription> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, Prescription item) {
        ButterKnife.bind(this, helper.itemView);
        // Both codes are read once and used for both the label text and the colour switch.
        String payStatus = item.getPay_status();
        String medicineStatus = item.getStatus();
        // Doctor info joins positional title and department with " / ". A null part prints as the
        // text null.
        helper.setText(R.id.tv_prescription_no, item.getPrescription_number())
                .setText(R.id.tv_doctor_name, item.getDoctor_name())
                .setText(R.id.tv_regular_info, item.getPatient_name())
                .setText(R.id.tv_status, DataUtils.getPrescriptionStatus(medicineStatus, payStatus, item.getDelivery_method()))
                .setText(R.id.tv_doctor_info, item.getPositional_title() + " / " + item.getDept_name())
                .setText(R.id.tv_create_time, sdf.format(item.getIssue_time()));
        TextView tvStatus = helper.getView(R.id.tv_status);
        // A null payStatus throws NullPointerException here, and so does a null medicineStatus
        // under "01". Unlisted pay codes keep the view's current colour and background.
        switch (payStatus) {
            // Pay code "00" gets red text on the light red background.
            case "00":
                tvStatus.setTextColor(red);
                tvStatus.setBackgroundResource(R.drawable.shape_bg_light_red);
                break;
            // "01" is coloured by medicine status: "00" blue, "01" green, "03" and unlisted codes grey.
            case "01":
                switch (medicineStatus) {
                    case "00":
                        tvStatus.setTextColor(blue);
                        tvStatus.setBackgroundResource(R.drawable.shape_bg_order_pay);
                        break;
                    case "01":
                        tvStatus.setTextColor(green);
                        tvStatus.setBackgroundResource(R.drawable.shape_bg_light_green);
                        break;
                    // Case "03" falls into default, and no break is needed there because default
                    // is the last branch.
                    case "03":
                    default:
                        tvStatus.setTextColor(gray);
                        tvStatus.setBackgroundResource(R.drawable.shape_bg_light_gray);
                }
                break;
            // Pay code "02" uses the same grey style as an unlisted medicine code.
            case "02":
                tvStatus.setTextColor(gray);
                tvStatus.setBackgroundResource(R.drawable.shape_bg_light_gray);
                break;
        }
    }
}
