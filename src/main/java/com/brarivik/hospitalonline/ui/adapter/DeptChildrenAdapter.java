/*
 * Lists sub-departments, each with its name, grayed when the item is marked not effective, and an
 * optional description line. The colors come from ButterKnife binding at the start of each bind.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DeptChildrenInfo;

public class DeptChildrenAdapter extends BaseQuickAdapter<DeptChildrenInfo, BaseViewHolder> {

    @BindColor(R.color.text_color_grey_666666)
    int normal;
    @BindColor(R.color.color_grey_999999)
    int gray;

    public DeptChildrenAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeptChildrenInfo item) {
        ButterKnife.bind(this, helper.itemView);
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getDept_name());
        // "N".equals keeps a null flag from throwing; only exactly "N" is gray, and anything else,
        // including null, uses the normal color.
        tvName.setTextColor("N".equals(item.getIs_effective())? gray : normal);
        helper.setGone(R.id.tv_desc, !TextUtils.isEmpty(item.getDesc()));
        helper.setText(R.id.tv_desc, item.getDesc());
    }
}
