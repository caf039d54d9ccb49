/*
 * Binds featured department rows, each showing a name, an optional icon and a background that is
 * either a left-to-right gradient or a fixed colour; the first row also hides the v_head spacer.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.FeaturesDeptInfo;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.ImageUtils;

import java.util.List;

/**
 * 特色科室列表
 */
public class FeaturesDeptListAdapter extends BaseQuickAdapter<FeaturesDeptInfo, CommonViewHolder> {

    public FeaturesDeptListAdapter(int layoutResId, List<FeaturesDeptInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, FeaturesDeptInfo item) {
        // A null subject name is shown as empty text.
        String deptName = item.getSubject_name() == null ? "" : item.getSubject_name();
        ImageView imageView = helper.getView(R.id.iv_features_dept);
        // With no icon, the image from a recycled row's earlier bind is cleared.
        if (!TextUtils.isEmpty(item.getSubject_icon())) {
            ImageUtils.load(mContext, item.getSubject_icon(), imageView, null);
        } else {
            imageView.setImageDrawable(null);
        }
        // Both colours are needed for the gradient, and Color.parseColor throws on a string it
        // cannot parse. Otherwise the layout's background is restored.
        if (!TextUtils.isEmpty(item.getSubject_color_start()) && !TextUtils.isEmpty(item.getSubject_color_end())) {
            int[] colors = {Color.parseColor(item.getSubject_color_start()), Color.parseColor(item.getSubject_color_end())};//分别为开始颜色，结束颜色
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            helper.getView(R.id.ll_features_dept).setBackground(gradientDrawable);
        } else {
            // Without both colours the background becomes the colour resource blue_5377F3, so a
            // recycled row does not keep an earlier row's gradient.
            helper.getView(R.id.ll_features_dept).setBackgroundResource(R.color.blue_5377F3);
        }
        // Only the item at index 0 of the data hides v_head; in a three-row list the top spacer
        // disappears and the other two rows show theirs.
        helper.setGone(R.id.v_head, getData().indexOf(item) == 0).setText(R.id.tv_features_dept, deptName);
    }
}
