/*
 * Draws department rows whose look follows each Dept's isSelect flag. The four colors come from
 * ButterKnife.bind at the top of convert.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Dept;

public class FocusDeptItemAdapter extends BaseQuickAdapter<Dept, BaseViewHolder> {

    @BindColor(R.color.white)
    int select;
    @BindColor(R.color.ysf_grey_F9F9F9)
    int gray;
    @BindColor(R.color.color_black_333333)
    int normalText;
    @BindColor(R.color.color_dept_select)
    int selectText;

    public FocusDeptItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Dept item) {
        ButterKnife.bind(this, helper.itemView);
        TextView textView = helper.getView(R.id.tv_dept_name);
        textView.setText(item.getDept_name());
        LinearLayout linearLayout = helper.getView(R.id.ll_select);
        // Selected rows get the color_dept_select background with white text, and unselected rows
        // get the light grey background with black text. Both branches set both values, so a
        // recycled row never keeps the other state's colors.
        linearLayout.setBackgroundColor(item.isSelect()?selectText:gray);
        textView.setTextColor(item.isSelect()?select:normalText);
    }

}
