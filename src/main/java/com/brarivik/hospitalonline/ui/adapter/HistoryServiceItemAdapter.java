/*
 * Binds each appointment record to one row of a history list: medical history summary, appointment
 * date, doctor or department, patient name and age, and a category label and icon chosen from the
 * record's category code. The row's position comes from searching the adapter's own data list, and
 * it decides whether the top spacer is shown.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.AppointmentRecord;
import com.brarivik.hospitalonline.utils.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class HistoryServiceItemAdapter extends BaseQuickAdapter<AppointmentRecord, BaseViewHolder> {

    /**
     * Formats appointment times as year-month-day in the device locale, and one instance serves
     * every row this adapter binds.
     */
    private SimpleDateFormat timeSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public HistoryServiceItemAdapter(int layoutResId, List<AppointmentRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointmentRecord item) {
        // indexOf matches by equals, so if the same record appears twice, both rows get the first
        // position.
        int pos = getData().indexOf(item);

        // In this library's setGone, true means visible, so v_head shows only at position 0 and is
        // GONE on every other row. With no doctor name, the department fills the name slot and
        // tv_doctor_info becomes invisible. Otherwise the info reads "title / dept", or just the
        // department when the title is null; for example, title "A" and department "B" give "A /
        // B".
        helper.setGone(R.id.v_head, pos == 0)
                .setText(R.id.tv_diagnose_summary, TextUtils.isEmpty(item.getCurrent_medical_history()) ? "无" : item.getCurrent_medical_history())
                .setText(R.id.tv_time, timeSdf.format(item.getAppointment_time()))
                .setText(R.id.tv_doctor_name, item.getDoctor_name() == null ? item.getDept_name() : item.getDoctor_name())
                .setVisible(R.id.tv_doctor_info, item.getDoctor_name() != null)
                .setText(R.id.tv_doctor_info, item.getDoctor_name() == null ? "" : ((item.getPositional_title() == null ? "" : item.getPositional_title() + " / " ) + item.getDept_name()))
                .setText(R.id.tv_regular_info, item.getPatient_name())
                .setText(R.id.tv_age, item.getRegular_age() + "岁");

        ImageView iv = helper.getView(R.id.iv_apt_type);
        String type_str = item.getCategory_str();
        // A null category is switched on as an empty code, because switching on a null String
        // throws, and it then falls to the default branch.
        String type = item.getCategory();
        helper.setText(R.id.tv_apt_type, type_str == null ? "" : type_str);

        // Only codes "0" to "5" load an icon. Any other code clears the image view.
        switch (type == null ? "" : type) {
            case "0":
                ImageUtils.load(mContext, R.drawable.icon_round_zhuanjia, iv, null);
                break;
            case "1":
                ImageUtils.load(mContext, R.drawable.icon_round_zhuanke, iv, null);
                break;
            case "2":
                ImageUtils.load(mContext, R.drawable.icon_round_tuandui, iv, null);
                break;
            case "3":
                ImageUtils.load(mContext, R.drawable.icon_round_text, iv, null);
                break;
            case "4":
                ImageUtils.load(mContext, R.drawable.icon_round_audio, iv, null);
                break;
            case "5":
                ImageUtils.load(mContext, R.drawable.icon_round_drug, iv, null);
                break;
            default:
                // Rows are recycled, so without this a row would keep the icon of the record it
                // showed before.
                iv.setImageDrawable(null);
                break;
        }
    }
}
