/*
 * Lists surveys with a title, an optional tag image and an optional user name. A tap on a row is
 * passed on as a child click.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.SurveysInfo;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.ImageUtils;

import java.util.List;

public class SurveysAdapter extends BaseQuickAdapter<SurveysInfo, CommonViewHolder> {

    public SurveysAdapter(int layoutResId, @Nullable List<SurveysInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, SurveysInfo item) {
        // The top spacer is hidden only for the item at index 0.
        helper.setGone(R.id.v_head, getData().indexOf(item) == 0)
                .setText(R.id.tv_surveys_name, item.getTitle() == null? "": item.getTitle())
                .addOnClickListener(R.id.rl_surveys);
        ImageView ivNew = helper.getView(R.id.iv_surveys_tag);
        // Both branches are needed, because a recycled ImageView would otherwise keep the tag of
        // the survey it showed before.
        if (!TextUtils.isEmpty(item.getSurveys_tag_url())){
            ImageUtils.load(mContext,item.getSurveys_tag_url(),ivNew,null);
        }else {
            ivNew.setImageDrawable(null);
        }

        RelativeLayout rlUserName= helper.getView(R.id.rl_user_name);
        // Visibility is set in both cases for the same reason, so an empty user name hides the
        // whole user-name block.
        if (!TextUtils.isEmpty(item.getUser_name())){
            rlUserName.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_user_name,item.getUser_name());
        }else {
            rlUserName.setVisibility(View.GONE);
        }
    }
}
