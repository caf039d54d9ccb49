/*
 * Fills one inpatient row from an InhospitalInfo: admission number behind a fixed prefix, patient
 * name, sex, age, creating doctor, title, department and admission time.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.InhospitalInfo;

public class HospitalInfoAdapter extends BaseQuickAdapter<InhospitalInfo, BaseViewHolder> {


    public HospitalInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, InhospitalInfo item) {
        // A null or empty admission number shows a fixed placeholder after the prefix rather than
        // a blank.
        helper.setText(R.id.tv_hospital_number, "住院号：" + (TextUtils.isEmpty(item.getInhospitalno()) ? "暂无" : item.getInhospitalno()))
                .setText(R.id.tv_patient_name, item.getName())
                .setText(R.id.tv_patient_sex, item.getSex())
                .setText(R.id.tv_patient_age, item.getAge())
                .setText(R.id.tv_doctor_name, item.getCreate_doctor())
                .setText(R.id.tv_doctor_title, item.getDoctor_title())
                .setText(R.id.tv_deptname, item.getDeptname())
                .setText(R.id.tv_inhospital_time, item.getInhosp_time())
        ;
        // tv_doctor_center becomes INVISIBLE, still keeping its space, whenever the doctor title
        // is null or empty.
        helper.setVisible(R.id.tv_doctor_center, !TextUtils.isEmpty(item.getDoctor_title()));
    }
}
