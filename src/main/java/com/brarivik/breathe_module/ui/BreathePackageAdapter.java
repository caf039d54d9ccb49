/*
 * Binds one purchased package to the five text fields of a list row.
 */
package com.brarivik.breathe_module.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.breathe_module.R;
import com.brarivik.breathe_module.bean.BreathePackageItem;

public class BreathePackageAdapter extends BaseQuickAdapter<BreathePackageItem, BaseViewHolder> {
    public BreathePackageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BreathePackageItem item) {

        // Missing names show 暂无, and missing payment time or order ID show blank. Payment and
        // remaining count are concatenated as they are, so a null there appears as the text
        // "null".
        String diagnostic = "检查项目：" + (item.getItem_name() == null ? "暂无" : item.getItem_name());
        String time = "支付时间：" + (item.getPayment_time() == null ? "" : item.getPayment_time());
        String pay = "费用合计：¥" + item.getActual_payment();
        String order = "检查单号：" + (item.getOrder_id() != null ? item.getOrder_id() : "");
        String count = "剩余" + item.getService_days() + "次";

        helper.setText(R.id.tv_diagnostic, diagnostic)
                .setText(R.id.tv_time, time)
                .setText(R.id.tv_pay, pay)
                .setText(R.id.tv_order, order)
                .setText(R.id.tv_count, count);
    }
}
