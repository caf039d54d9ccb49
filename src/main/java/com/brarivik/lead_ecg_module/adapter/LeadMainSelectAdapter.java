/*
 * Shows each physical condition as a checkbox, labelled with its name and checked from its check
 * flag.
 */
package com.brarivik.lead_ecg_module.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.lead_ecg_module.R;
import com.brarivik.lead_ecg_module.bean.PhysicalConditionBean;

public class LeadMainSelectAdapter extends BaseQuickAdapter<PhysicalConditionBean,BaseViewHolder> {
    public LeadMainSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhysicalConditionBean item) {
        CheckBox cbItem = helper.getView(R.id.cb_item);
        cbItem.setText(item.getName());
        cbItem.setChecked(item.isCheck());
        // Clicks go to the adapter's child-click listener. Each bind resets the checked state from
        // the item's flag, so the flag must be updated for a click to persist.
        helper.addOnClickListener(R.id.cb_item);
    }
}
