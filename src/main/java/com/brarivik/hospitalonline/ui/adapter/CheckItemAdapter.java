/*
 * Shows each CheckItemBean's name and reflects its check flag in three ways: an indicator view,
 * the row layout's selected state and the name's text color. The two colors are filled by
 * ButterKnife at the start of every bind.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.CheckItemBean;

public class CheckItemAdapter extends BaseQuickAdapter<CheckItemBean, BaseViewHolder> {

    @BindColor(R.color.color_666666)
    int normalColor;
    @BindColor(R.color.color_4a71e8)
    int selectColor;

    public CheckItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckItemBean item) {
        ButterKnife.bind(this, helper.itemView);
        LinearLayout layout = helper.getView(R.id.ll_item);
        TextView tvName = helper.getView(R.id.tv_name);
        helper.setText(R.id.tv_name, item.getName());
        // setVisible keeps the indicator's space when the item is unchecked (INVISIBLE rather than
        // GONE), so the row layout does not shift.
        helper.setVisible(R.id.view, item.isCheck());
        layout.setSelected(item.isCheck());
        int color = item.isCheck() ? selectColor : normalColor;
        tvName.setTextColor(color);
    }
}
