/*
 * Shows each EmrInfoItem name as a chip whose text color and background switch on its checked
 * flag. The colors come from ButterKnife at the start of convert.
 */
package com.brarivik.hospitalonline.ui.adapter;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.EmrInfoItem;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.util.List;

public class EMRHistoryAdapter extends BaseQuickAdapter<EmrInfoItem, CommonViewHolder> {

    /**
     * Text color for a checked item; normalColor is used otherwise.
     */
    @BindColor(R.color.blue_4b7aea)
    int selectColor;
    @BindColor(R.color.text_color_black)
    int normalColor;


    public EMRHistoryAdapter(int layoutResId, List<EmrInfoItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, EmrInfoItem item) {
        // Binding here fills selectColor and normalColor before they are read below.
        ButterKnife.bind(this, helper.itemView);

        helper.setText(R.id.tv, item.getName())
                .setTextColor(R.id.tv, item.isChecked() ? selectColor : normalColor)
                .setBackgroundRes(R.id.tv, item.isChecked() ? R.drawable.shape_bg_text_emr_history_checked :
                        R.drawable.shape_bg_text_emr_history_normal);
    }
}
