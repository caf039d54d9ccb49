/*
 * Binds a family member row and always shows the delete button. It registers ll_redact, ll_look
 * and tv_delete for the adapter's child-click callback.
 */
package com.brarivik.lead_ecg_module.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.lead_ecg_module.R;
import com.brarivik.lead_ecg_module.bean.LeadFamilyBean;

public class LeadFamilySonItemAdapter extends BaseQuickAdapter<LeadFamilyBean, BaseViewHolder> {
    public LeadFamilySonItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeadFamilyBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvPhone = helper.getView(R.id.tv_phone);
        helper.setVisible(R.id.tv_delete, true);
        // Builds "name(sex，age岁)". An empty sex shows 保密, male and female map to 男 and 女, and any
        // other value is shown as stored. For example, A, female, 40 gives "A(女，40岁)".
        tvName.setText(item.getName()+"("+(TextUtils.isEmpty(item.getSex())?"保密":item.getSex().equals("male")?"男":item.getSex().equals("female")?"女":item.getSex())+"，"+item.getAge()+"岁)");
        tvPhone.setText(item.getPhone());
        helper.addOnClickListener(R.id.ll_redact)
                .addOnClickListener(R.id.ll_look)
                .addOnClickListener(R.id.tv_delete);
    }
}
