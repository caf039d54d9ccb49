/*
 * Binds past appointments into rows: id, date, doctor or department, and patient name. A
 * doctor-less appointment shows the department as its title and hides the doctor-info line.
 */
package com.brarivik.hospitalonline.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.AppointmentRecord;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class HistoryAppointmentListAdapter extends BaseQuickAdapter<AppointmentRecord, CommonViewHolder> {
    /**
     * Formats the date with year, month and day unit characters, for example "2020年01月02日", using
     * the device's default locale.
     */
    SimpleDateFormat aptTimeSdf=new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
    public HistoryAppointmentListAdapter(int layoutResId, List<AppointmentRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, final AppointmentRecord item) {
        // When doctor_name is null, the department takes the title slot and the info view is
        // hidden. Otherwise the info line reads "title / dept", for example "主任医师 / 内科", or just
        // the department when the title is null.
        helper.setText(R.id.tv_apt_id,item.getApt_id())
                .setText(R.id.tv_apt_time,aptTimeSdf.format(item.getAppointment_diagnose_time()))
                .setText(R.id.tv_doctor_name,item.getDoctor_name() == null ? item.getDept_name() : item.getDoctor_name())
                .setVisible(R.id.tv_doctor_info,item.getDoctor_name()!=null)
                .setText(R.id.tv_doctor_info,(item.getDoctor_name()!=null?((item.getPositional_title()==null?"":item.getPositional_title()+" / ")+item.getDept_name()):""))
                .setText(R.id.tv_regular_info,item.getPatient_name());
    }
}
