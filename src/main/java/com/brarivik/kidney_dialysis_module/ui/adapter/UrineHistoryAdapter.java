/*
 * Shows one day's urine total with a millilitre suffix. Tapping the date toggles the item's close
 * flag and refreshes the list, and the value block is visible only while close is true.
 */
package com.brarivik.kidney_dialysis_module.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.kidney_dialysis_module.R;
import com.brarivik.kidney_dialysis_module.bean.UrineHistory;

public class UrineHistoryAdapter extends BaseQuickAdapter<UrineHistory, BaseViewHolder> {
    public UrineHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UrineHistory item) {
        helper.setText(R.id.tv_date,item.getDate())
        .setText(R.id.tv_vlas,item.getVals()+"毫升");
        helper.setGone(R.id.rl_vlas,!item.isClose());
        helper.getView(R.id.tv_date).setOnClickListener(v->{
            item.setClose(!item.isClose());
            notifyDataSetChanged();
        });
    }
}
