/*
 * Lists each card's diagnostic centre name with a checkbox that reflects the item's select flag.
 */
package com.brarivik.lead_ecg_module.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.lead_ecg_module.R;
import com.brarivik.lead_ecg_module.bean.EcgCardBean;

public class LeadDiagnosticAdapter extends BaseQuickAdapter<EcgCardBean,BaseViewHolder> {

    public LeadDiagnosticAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EcgCardBean item) {
        helper.setText(R.id.tv_name,item.getDiagnosticCenter());
        CheckBox cbSelect = helper.getView(R.id.cb_select);
        // The checkbox is set from the model on every bind, so a recycled row shows the current
        // item's state.
        cbSelect.setChecked(item.isSelect());
    }
}
