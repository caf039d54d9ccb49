/*
 * Binds one blood reading to a row of a nested list: the two pressure results are joined with a
 * slash, and the rate and start time are shown as text.
 */
package com.brarivik.kidney_dialysis_module.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.kidney_dialysis_module.R;
import com.brarivik.kidney_dialysis_module.bean.BloodItemHistory;

public class BloodChildrenAdapter extends BaseQuickAdapter<BloodItemHistory, BaseViewHolder> {
    public BloodChildrenAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BloodItemHistory item) {
        // Appending "" makes each value a string, so it is shown as text whatever its field type.
        helper.setText(R.id.xy,item.getSsy_result() + "/" + item.getSzy_result())
                .setText(R.id.xl,item.getXl_result() + "")
                .setText(R.id.sj,item.getStart_time() + "");
    }
}
