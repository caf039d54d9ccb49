/*
 * Shows each VideoType's dept_name in tv_disease_name and registers that view for clicks.
 */
package com.brarivik.hospitalonline.ui.adapter;

import androidx.annotation.Nullable;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.VideoType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 科室分类列表: 每行一个科室名, 点击整行
 */
public class DiseaseNameAdapter extends BaseQuickAdapter<VideoType, BaseViewHolder> {

    public DiseaseNameAdapter(int layoutResId, @Nullable List<VideoType> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoType item) {
        // addOnClickListener routes taps on the name to the adapter's item-child click listener
        // with the row position, so the hosting page handles them.
        helper.setText(R.id.tv_disease_name, item.getDept_name())
                .addOnClickListener(R.id.tv_disease_name);
    }
}
