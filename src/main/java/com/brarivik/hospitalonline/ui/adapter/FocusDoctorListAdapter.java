/*
 * Lists doctor entries, each with a circle-cropped head image, a name and a department.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DoctorBean;
import com.brarivik.hospitalonline.utils.ImageUtils;

public class FocusDoctorListAdapter extends BaseQuickAdapter<DoctorBean, BaseViewHolder> {

    /**
     * This flag is fixed at construction. When true, each row shows the item's team name; when
     * false, its doctor name. The department line is the same either way.
     */
    private boolean isTeam;

    public FocusDoctorListAdapter(int layoutResId, boolean isTeam) {
        super(layoutResId);
        this.isTeam = isTeam;
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorBean item) {

        // The head image is loaded with a circle crop on every row, whatever the value of isTeam.
        ImageView image = helper.getView(R.id.iv_doctor);
        ImageUtils.load(mContext,item.getHead_img(),image,new RequestOptions().circleCrop());

        if (isTeam){
            helper.setText(R.id.tv_doctor_name,item.getTeam_name())
                    .setText(R.id.tv_dept_name,item.getDept_name());
        }else {
            helper.setText(R.id.tv_doctor_name,item.getDoctor_name())
                    .setText(R.id.tv_dept_name,item.getDept_name());
        }


    }
}
