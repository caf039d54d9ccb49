/*
 * Renders one drug per row, with a nested vertical list of its reminder records handled by
 * DrugRecordDetailDateTimeAdapter.
 */
package com.brarivik.hospitalonline.ui.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DrugRecordDetailDateInfo;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

public class DrugRecordDetailDateAdapter extends BaseQuickAdapter<DrugRecordDetailDateInfo, CommonViewHolder> {


    public DrugRecordDetailDateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(CommonViewHolder helper, DrugRecordDetailDateInfo item) {
        helper.setText(R.id.tv_name, item.getDrug_name() == null ? "" : item.getDrug_name());
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_time);
        // A new layout manager and a new inner adapter are made on every bind, so a recycled row
        // never keeps the previous drug's records.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        DrugRecordDetailDateTimeAdapter adapter = new DrugRecordDetailDateTimeAdapter(R.layout.item_drug_record_detail_date_time_view);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setNewData(item.getRecord_list());
    }
}
