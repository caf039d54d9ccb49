/*
 * Binds a department row: the name, a background and text color chosen by the item's select flag,
 * and an icon that is tinted using the same flag and loaded from the item's image URL. The color
 * fields come from ButterKnife binding at the start of each bind, so they hold resolved colors
 * before any are read.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Dept;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.ImageUtils;

public class ChooseDeptAdapter extends BaseQuickAdapter<Dept, CommonViewHolder> {

    @BindColor(R.color.blue_5377F3)
    int bgSelect;

    @BindColor(R.color.divider_light_gary)
    int bgNormal;

    @BindColor(R.color.white)
    int igSelect;

    @BindColor(R.color.color_black_333333)
    int normalText;

    @BindColor(R.color.blue_4a71e8)
    int selectText;

    public ChooseDeptAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(CommonViewHolder helper, Dept item) {
        ButterKnife.bind(this, helper.itemView);
        TextView tvName = helper.getView(R.id.tv_dept_name);
        tvName.setText(item.getDept_name());
        RelativeLayout rlItem = helper.getView(R.id.rl_item);
        // Selected rows get the bgSelect background with white text and icon tint; unselected rows
        // get the bgNormal background, with bgSelect used for the text and the tint.
        int bgColor = item.isSelect()? bgSelect : bgNormal;
        int textColor = item.isSelect()? igSelect : bgSelect;
        rlItem.setBackgroundColor(bgColor);
        tvName.setTextColor(textColor);
        ImageView ig = helper.getView(R.id.iv_dept);
        ig.setColorFilter(item.isSelect()? igSelect : bgSelect);
        //load icon
        ImageUtils.load(mContext, item.getImage_url(), ig, null);
    }
}
