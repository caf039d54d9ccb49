/*
 * Lists doctor schedule entries, each with a circular avatar, name, title and department,
 * specialty, remaining ticket count and an action label. Whether an appointment id was set through
 * setApt_id decides that label, so callers set it before the list binds.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Arrange;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.ImageUtils;

import java.util.List;

public class ChooseDoctorListAdapter extends BaseQuickAdapter<Arrange, CommonViewHolder> {

    private String apt_id;
    public ChooseDoctorListAdapter(int layoutResId, List<Arrange> data) {
        super(layoutResId, data);
    }

    public void setApt_id(String apt_id) {
        this.apt_id = apt_id;
    }

    @Override
    protected void convert(CommonViewHolder helper, Arrange item) {
        ImageUtils.load(mContext, item.getDoctor_image_key(), (ImageView) helper.getView(R.id.iv_doctor_img), RequestOptions.circleCropTransform());
        // Example: title "Chief" and department "Cardiology" give "Chief / Cardiology"; a null
        // title gives an empty string even when a department exists.
        String title = item.getPositional_title() == null ?  "" : (item.getPositional_title() +" / "+(item.getDept_name() == null ?  "" :item.getDept_name()));
        // A null name or specialty becomes empty text; the action label reads as a new booking
        // while apt_id is null and as a change once an id is set.
        helper.setText(R.id.tv_doctor_name, item.getDoctor_name() == null ?  "" : item.getDoctor_name())
                .setText(R.id.tv_doctor_title, title)
                .setText(R.id.tv_doctor_skill, item.getSkilled_in() != null ? "专长："+item.getSkilled_in() : "")
                .setText(R.id.tv_left, "剩余" + item.getUseful_tick())
                .setText(R.id.tv_appointment, apt_id == null ? "预约挂号" : "更换预约");
        // TextViews run marquee scrolling only while selected, so both long labels are marked
        // selected in case the layout uses a marquee.
        helper.getView(R.id.tv_doctor_name).setSelected(true);
        helper.getView(R.id.tv_doctor_title).setSelected(true);
    }
}
