/*
 * Renders department tiles with an optional icon, a left-to-right gradient background built from
 * the item's start and end colours, and the department name. A header view is shown only above the
 * first row.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.PrescribingDeptInfo;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.ImageUtils;

import java.util.List;

public class PrescribingAdapter extends BaseQuickAdapter<PrescribingDeptInfo, CommonViewHolder> {

    public PrescribingAdapter(int layoutResId, @Nullable List<PrescribingDeptInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, PrescribingDeptInfo item) {
        String info = item.getDept_name() == null ? "" : item.getDept_name();
        ImageView ivDeptIcon = helper.getView(R.id.iv_features_dept);
        // An empty icon address skips loading and leaves the image view as it is.
        if (!TextUtils.isEmpty(item.getDept_img_url())) {
            ImageUtils.load(mContext, item.getDept_img_url(), ivDeptIcon, null);
        }
        LinearLayout llBg = helper.getView(R.id.ll_features_dept);
        // The gradient needs both colours. Color.parseColor accepts forms such as #RRGGBB and
        // throws IllegalArgumentException on anything it cannot read. If either colour is empty,
        // the fixed blue_5377F3 resource is used instead.
        if (!TextUtils.isEmpty(item.getColor_start()) && !TextUtils.isEmpty(item.getColor_end())) {
            int[] colors = {Color.parseColor(item.getColor_start()), Color.parseColor(item.getColor_end())};
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            llBg.setBackground(drawable);
        } else {
            llBg.setBackgroundResource(R.color.blue_5377F3);
        }
        // setGone keeps v_head visible only when the item is first in the data. indexOf scans with
        // equals, so a later item equal to the first one also shows the header.
        helper.setGone(R.id.v_head, getData().indexOf(item) == 0)
                .setText(R.id.tv_features_dept, info);
    }
}
