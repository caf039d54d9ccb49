/*
 * Shows a list of record sections, each row holding a title and a nested list. Each bind builds a
 * fresh EmrInfoItemAdapter over the section's child list with a vertical LinearLayoutManager, so
 * choices made in the nested rows live in the child items rather than in any adapter.
 */
package com.brarivik.hospitalonline.ui.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.EmrInfoItem;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.util.List;

public class EmrInfoAdapter  extends BaseQuickAdapter<EmrInfoItem, CommonViewHolder> {
    public EmrInfoAdapter(int layoutResId, List<EmrInfoItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper,  EmrInfoItem item) {
        helper.setText(R.id.tv_title, item.getName());
        RecyclerView rv = helper.getView(R.id.rv);
        EmrInfoItemAdapter emrInfoItemAdapter = new EmrInfoItemAdapter(item.getChildList());
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(emrInfoItemAdapter);
    }
}
