/*
 * Binds assessment list rows: title, optional icon and the current patient's name. The patient is
 * looked up on each bind from the int stored under "patient_id" in SPUtils, through DBUtils, so
 * all rows show the same name.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.ExclusiveDetail;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.SPUtils;

import java.util.List;

/**
 * 专属测评列表
 */
public class ExclusiveSurveysAdapter extends BaseQuickAdapter<ExclusiveDetail, CommonViewHolder> {

    public ExclusiveSurveysAdapter(int layoutResId, List<ExclusiveDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, ExclusiveDetail item) {
        String title = item.getTitle() == null ? "" : item.getTitle();
        // v_head is gone only for the row whose item comes first in the data; rl_surveys is
        // registered for child clicks.
        helper.setGone(R.id.v_head, getData().indexOf(item) == 0).setText(R.id.tv_surveys_name, title).addOnClickListener(R.id.rl_surveys);
        ImageView imageView = helper.getView(R.id.iv_surveys_tag);
        if (!TextUtils.isEmpty(item.getIcon()))
            ImageUtils.load(mContext, item.getIcon(), imageView, null);
        else
            imageView.setImageDrawable(null);
        RelativeLayout relativeLayout = helper.getView(R.id.rl_user_name);
        String patientName = DBUtils.getPatientByPatientId(SPUtils.getInt(mContext, "patient_id")).getPatient_name();
        // The name row is hidden when the name is null or empty and made visible otherwise, so a
        // recycled row does not keep an earlier visibility.
        if(!TextUtils.isEmpty(patientName)) {
            relativeLayout.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_user_name, patientName);
        }else {
            relativeLayout.setVisibility(View.GONE);
        }
    }
}
