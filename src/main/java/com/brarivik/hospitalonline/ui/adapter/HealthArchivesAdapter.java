/*
 * Renders each archive entry as an image from its resource id and registers that image for child
 * clicks, so the host handles the taps. v_head gets true from setGone only when the item is found
 * at index 0.
 */
package com.brarivik.hospitalonline.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.HealthArchivesItemInfo;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.util.List;

public class HealthArchivesAdapter extends BaseQuickAdapter<HealthArchivesItemInfo, CommonViewHolder> {

    public HealthArchivesAdapter(int layoutResId, @Nullable List<HealthArchivesItemInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, HealthArchivesItemInfo item) {
        helper.setImageResource(R.id.iv, item.getResource())
                .addOnClickListener(R.id.iv)
                .setGone(R.id.v_head,getData().indexOf(item)==0);
    }
}
