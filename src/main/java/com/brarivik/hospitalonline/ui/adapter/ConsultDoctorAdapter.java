/*
 * Shows a consulting entry's department and, when a doctor is assigned, the doctor's name with a
 * flag icon.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.ConsultDoctorInfo;

public class ConsultDoctorAdapter extends BaseQuickAdapter<ConsultDoctorInfo, BaseViewHolder> {

    public ConsultDoctorAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultDoctorInfo item) {
        TextView name = helper.getView(R.id.tv_name);
        TextView dept = helper.getView(R.id.tv_dept_name);
        ImageView ivFlag = helper.getView(R.id.iv_flag);
        name.setText(item.getDoctor_name());
        dept.setText(item.getDept_name());
        // A doctor_id of 0 or below sets both the flag and the name to GONE, so only the
        // department remains; any positive id shows them.
        ivFlag.setVisibility(item.getDoctor_id() > 0 ? View.VISIBLE : View.GONE);
        name.setVisibility(item.getDoctor_id() > 0 ? View.VISIBLE : View.GONE);
    }
}
