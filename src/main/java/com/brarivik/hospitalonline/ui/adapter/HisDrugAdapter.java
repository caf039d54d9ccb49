/*
 * Binds one drug line of an order into a row: name, trade name, count, unit price, total, category
 * and insurance note. Each null field is shown as an empty string, and the values are displayed as
 * given, with no number formatting.
 */
package com.brarivik.hospitalonline.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.HisDrugInfo;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.util.List;

public class HisDrugAdapter extends BaseQuickAdapter<HisDrugInfo, CommonViewHolder> {

    public HisDrugAdapter(int layoutResId, List<HisDrugInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, HisDrugInfo item) {
        String name = item.getItem_name()==null?"":item.getItem_name();
        // The label prefix is always shown, so a null trade name leaves just the label with
        // nothing after it.
        String type = "商品名："+(item.getTrade_name()==null?"":item.getTrade_name());
        // Count, price and sum are already strings on the bean, so any rounding or currency
        // formatting must come from the data.
        String count = item.getCount()==null?"":item.getCount();
        String price = item.getItem_price()==null?"":item.getItem_price();
        String sum = item.getItem_sum()==null?"":item.getItem_sum();
        String category = item.getItem_category()==null?"":item.getItem_category();
        String insurance = item.getInsurance_desc()==null?"":item.getInsurance_desc();

        helper.setText(R.id.tv_drug_name,name)
                .setText(R.id.tv_drug_type,type)
                .setText(R.id.tv_drug_count,count)
                .setText(R.id.tv_drug_unit_price,price)
                .setText(R.id.tv_drug_total_price,sum)
                .setText(R.id.tv_category,category)
                .setText(R.id.tv_insurance,insurance);
    }
}
