/*
 * Shows team members with a circle-cropped head image, the doctor's name and positional title. It
 * uses the library's plain BaseViewHolder, and its data starts empty until the owner supplies it.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.TeamMemberBean;
import com.brarivik.hospitalonline.utils.ImageUtils;

public class TeamMemberAdapter extends BaseQuickAdapter<TeamMemberBean, BaseViewHolder> {

    public TeamMemberAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamMemberBean item) {
        ImageView ivHead = helper.getView(R.id.iv_head);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvDept = helper.getView(R.id.tv_dept);

        ImageUtils.load(mContext, item.getHead_img(), ivHead, RequestOptions.circleCropTransform());
        // TextView.setText shows null as empty text, so a missing name or title leaves a blank
        // label.
        tvName.setText(item.getDoctor_name());
        tvDept.setText(item.getPositional_title());
    }
}
