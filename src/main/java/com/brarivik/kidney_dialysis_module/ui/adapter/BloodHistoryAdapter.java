/*
 * Renders one dated group of blood readings per row, with the readings in an inner list built from
 * the group's values. Tapping the date flips the group's close flag and redraws the whole list.
 */
package com.brarivik.kidney_dialysis_module.ui.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.kidney_dialysis_module.R;
import com.brarivik.kidney_dialysis_module.bean.BloodHistory;

public class BloodHistoryAdapter extends BaseQuickAdapter<BloodHistory, BaseViewHolder> {
    public BloodHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BloodHistory item) {
        helper.setText(R.id.tv_date,item.getDate());
        RecyclerView recyclerView = helper.getView(R.id.recycler);

        // The values block is hidden while close is false, so a close value of true means the
        // group is expanded.
        helper.setGone(R.id.ll_vals,!item.isClose());

        BloodChildrenAdapter childrenAdapter = new BloodChildrenAdapter(R.layout.view_blood_children_item_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(childrenAdapter);
        childrenAdapter.setNewData(item.getVals());

        // The listener is set again on each bind and captures this row's item, so a recycled view
        // toggles the right group.
        helper.getView(R.id.tv_date).setOnClickListener(v->{
            item.setClose(!item.isClose());
            notifyDataSetChanged();
        });
    }
}
