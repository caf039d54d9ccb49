/*
 * Binds one weight reading with a kilogram suffix and a label chosen by the abdomen flag.
 */
package com.brarivik.kidney_dialysis_module.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.kidney_dialysis_module.R;
import com.brarivik.kidney_dialysis_module.bean.WeightItemHistory;

public class WeightChildrenAdapter extends BaseQuickAdapter<WeightItemHistory, BaseViewHolder> {
    public WeightChildrenAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeightItemHistory item) {
        helper.setText(R.id.tv_vlas,item.getWeight()+"公斤")
        .setText(R.id.tv_weight,item.getIs_abdomen().equals("0")?"不留腹体重":"留腹体重");
    }
}
