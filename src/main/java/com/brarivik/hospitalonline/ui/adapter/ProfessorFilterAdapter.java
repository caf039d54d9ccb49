/*
 * Renders a list of filter options, each a row whose background and label color show whether the
 * option is selected. Every bind first fills the color fields through
 * ProfessorFilterAdapter_ViewBinding. It then picks the background shape by the row's position and
 * tints that shape with the selected or normal color.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.graphics.PorterDuff;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.ProfessorFilterBean;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.util.List;

public class ProfessorFilterAdapter extends BaseQuickAdapter<ProfessorFilterBean, CommonViewHolder>{
    @BindColor(R.color.color_EBF0FF)
    int bgSelect;
    @BindColor(R.color.color_4a71e8)
    int textSelect;
    @BindColor(R.color.white)
    int bgNormal;
    @BindColor(R.color.text_color_black)
    int textNormal;
    @BindColor(R.color.transparent)
    int transparent;
    public ProfessorFilterAdapter(int layoutResId, @Nullable List<ProfessorFilterBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper,ProfessorFilterBean item) {
        // Runs on every bind and finds no views here; it only reloads the five color fields from
        // resources.
        ButterKnife.bind(this,helper.itemView);
        LinearLayout llRoot = helper.getView(R.id.ll_root);
        TextView tvName = helper.getView(R.id.tv_name);
        // the last item uses the background with rounded bottom corners
        if (getData().indexOf(item) == getData().size() -1){
            llRoot.setBackgroundResource(R.drawable.shape_bg_filter_bottom);
        }else {
            llRoot.setBackgroundResource(R.drawable.shape_bg_filter_normal);
        }
        // SRC_IN replaces the shape's fill color but keeps its outline, so one drawable serves
        // both states. Both branches set the tint and the text color, because a recycled row still
        // carries the previous item's look.
        if (item.isSelect()){
            llRoot.getBackground().setColorFilter(bgSelect, PorterDuff.Mode.SRC_IN);
            tvName.setTextColor(textSelect);
        }else {
            llRoot.getBackground().setColorFilter(bgNormal, PorterDuff.Mode.SRC_IN);
            tvName.setTextColor(textNormal);
        }
        tvName.setText(item.getName());
    }
}
