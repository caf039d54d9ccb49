/*
 * Renders a family member row with the name, a bracketed sex and age, the phone number, and an
 * image whose selected state follows the item's check flag.
 */
package com.brarivik.lead_ecg_module.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.lead_ecg_module.R;
import com.brarivik.lead_ecg_module.bean.LeadFamilyBean;

public class LeadFamilyItemAdapter extends BaseQuickAdapter<LeadFamilyBean, BaseViewHolder> {
    public LeadFamilyItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeadFamilyBean item) {
        helper.setText(R.id.tv_name, item.getName());
        TextView tvAge = helper.getView(R.id.tv_age);
        // Only "male" and "female" set the age text. An empty or other sex value leaves it blank.
        tvAge.setText("");
        if (!TextUtils.isEmpty(item.getSex())) {
            if (item.getSex().equals("male")) {
                // For example, a male aged 30 shows "(男，30岁)". The stored sex is compared with
                // equals, so matching is case-sensitive.
                tvAge.setText("(男，" + item.getAge() + "岁)");
            } else if (item.getSex().equals("female")) {
                tvAge.setText("(女，" + item.getAge() + "岁)");
            }
        }
        helper.setText(R.id.tv_phone, item.getPhone());
        ImageView ivSelect = helper.getView(R.id.cb_select);

        // The selected state is set on each bind, so a reused row matches the current item's check
        // flag.
        ivSelect.setSelected(item.isCheck());
    }
}
