/*
 * Binds each PaxzServiceInfo to a list row. A checked item gets the highlighted background and
 * blue text, and an unchecked one gets the normal background with grey text. The row's title,
 * package name, explanation and price are filled in, and the content container is registered as a
 * child-click target, so taps reach the adapter's item-child-click listener.
 */
package com.brarivik.base_module.ui;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.base_module.R;
import com.brarivik.base_module.bean.PaxzServiceInfo;

public class ServiceChooseAdapter extends BaseQuickAdapter<PaxzServiceInfo, BaseViewHolder> {

    public ServiceChooseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaxzServiceInfo item) {
        // Both branches set the same three properties, so a recycled row never keeps the previous
        // item's checked styling.
        if (item.isCheck()){
            helper.setBackgroundRes(R.id.ll_service_content,R.drawable.bg_service_checked)
                    .setTextColor(R.id.tv_service_name, Color.parseColor("#6387F3"))
                    .setTextColor(R.id.tv_service_ins,Color.parseColor("#6387F3"));
        }else {
            helper.setBackgroundRes(R.id.ll_service_content,R.drawable.bg_service_normal)
                    .setTextColor(R.id.tv_service_name,Color.parseColor("#666666"))
                    .setTextColor(R.id.tv_service_ins,Color.parseColor("#999999"));
        }
        // isShowServiceName decides whether the title view is shown. The price is concatenated
        // with the unit, so a price of 30 shows as "30元".
        helper.setText(R.id.tv_service_title,item.getService_name())
                .setGone(R.id.tv_service_title,item.isShowServiceName())
                .setText(R.id.tv_service_name,item.getPackage_name())
                .setText(R.id.tv_service_ins,item.getPackage_explain())
                .setText(R.id.tv_service_price,item.getPackage_price()+"元")
                .addOnClickListener(R.id.ll_service_content);
    }
}
