/*
 * Binds each live item into one of two layouts held in the same row, chosen by its status. The
 * doctor, department and theme texts are filled for both layouts on every row.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.HealthLiveItemBean;
import com.brarivik.hospitalonline.utils.ImageUtils;

public class HealthLiveAdapter extends BaseQuickAdapter<HealthLiveItemBean, BaseViewHolder> {

    public HealthLiveAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthLiveItemBean item) {
        TextView textIME = helper.getView(R.id.tv_live_doctor);
        textIME.setText("直播人:" + item.getDoctor_name() + "  直播开始时间:" + item.getBegin_time());
        ImageView liveImage = helper.getView(R.id.iv_live_img);
        ImageView ivNotImg = helper.getView(R.id.iv_not_img);

        // Status 3 shows rl_live, hides ll_not_live and uses live_item_bg. Any other status shows
        // ll_not_live, hides rl_live and uses shape_live_item_bg. With BaseViewHolder, setGone(id,
        // true) makes the view visible.
        helper.setGone(R.id.ll_not_live, !(item.getStatus() == 3));
        helper.setGone(R.id.rl_live, item.getStatus() == 3);
        ImageView ivBg = helper.getView(R.id.iv_bg);
        ivBg.setBackgroundResource(item.getStatus() == 3 ? R.drawable.live_item_bg : R.drawable.shape_live_item_bg);
        helper.setText(R.id.tv_dept_name, item.getDept_name())
                .setText(R.id.tv_live_name, item.getLive_theme())
                .setText(R.id.tv_not_live_name, item.getLive_theme())
                .setText(R.id.tv_not_team_name, item.getDoctor_name());
        // Both circle-cropped images load the same doctor image on every row, whichever of the two
        // layouts is visible.
        ImageUtils.load(mContext, item.getDoctor_image(), liveImage, RequestOptions.circleCropTransform());
        ImageUtils.load(mContext, item.getDoctor_image(), ivNotImg, RequestOptions.circleCropTransform());
    }
}
