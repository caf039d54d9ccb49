/*
 * Renders one dated group of weight readings per row. Each group gets a fresh inner list backed by
 * a WeightChildrenAdapter over its values. Tapping the date flips the group's close flag and
 * redraws the whole list.
 */
package com.brarivik.kidney_dialysis_module.ui.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.kidney_dialysis_module.R;
import com.brarivik.kidney_dialysis_module.bean.WeightHistory;

public class WeightHistoryAdapter extends BaseQuickAdapter<WeightHistory, BaseViewHolder> {
    public WeightHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeightHistory item) {
        helper.setText(R.id.tv_date,item.getDate());
        RecyclerView recyclerView = helper.getView(R.id.recycler);
        WeightChildrenAdapter weightChildrenAdapter = new WeightChildrenAdapter(R.layout.view_weight_children_item_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(weightChildrenAdapter);
        weightChildrenAdapter.setNewData(item.getVals());
        // Unlike the blood and dialysis groups, here the inner list itself is hidden while close
        // is false, not a wrapping block.
        helper.setGone(R.id.recycler,!item.isClose());
        helper.getView(R.id.tv_date).setOnClickListener(v->{
            item.setClose(!item.isClose());
            notifyDataSetChanged();
        });
    }
}
