/*
 * Binds one urine measurement row with its time and amount. The amount is joined with "" so any
 * field type is shown as text.
 */
package com.brarivik.kidney_dialysis_module.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.kidney_dialysis_module.R;
import com.brarivik.kidney_dialysis_module.bean.UrineItem;

public class UrineItemAdapter extends BaseQuickAdapter<UrineItem, BaseViewHolder> {

    public UrineItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UrineItem item) {
        helper.setText(R.id.tv_time,item.getMeasure_time())
        .setText(R.id.tv_urine,item.getUrine_output()+"");
    }
}
