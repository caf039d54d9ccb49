/*
 * Renders one dated group of dialysis records per row. An inner list with its own child adapter
 * shows the group's values, and that block is expanded only while the group's close flag is true.
 * Tapping the date toggles the flag on the shared item and calls notifyDataSetChanged, so every
 * row is bound again.
 */
package com.brarivik.kidney_dialysis_module.ui.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.kidney_dialysis_module.R;
import com.brarivik.kidney_dialysis_module.bean.KidneyBase;

public class KidneyAdapter extends BaseQuickAdapter<KidneyBase,BaseViewHolder> {



    public KidneyAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, KidneyBase item) {
        helper
        .setText(R.id.tv_date,item.getDate());
        RecyclerView recyclerView = helper.getView(R.id.recycler);

        // A new child adapter and layout manager are made on each bind, replacing whatever the
        // recycled row held.
        KidneyChildrenAdapter childrenAdapter = new KidneyChildrenAdapter(R.layout.view_kidney_children_item_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(childrenAdapter);

        childrenAdapter.setNewData(item.getVals());
        helper.setGone(R.id.ll_vals,!item.isClose());
        helper.getView(R.id.tv_date).setOnClickListener(v->{
            item.setClose(!item.isClose());
            notifyDataSetChanged();
        });
    }
}
