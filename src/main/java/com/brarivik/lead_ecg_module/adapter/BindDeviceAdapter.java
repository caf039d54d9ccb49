/*
 * Shows each device's name and address in a row. The row is tinted light blue when its item is
 * selected and white otherwise.
 */
package com.brarivik.lead_ecg_module.adapter;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.lead_ecg_module.R;
import com.brarivik.lead_ecg_module.bean.DeviceListBean;

public class BindDeviceAdapter extends BaseQuickAdapter<DeviceListBean,BaseViewHolder> {
    public BindDeviceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceListBean item) {
        helper.setText(R.id.tv_name, item.getDevice().getName())
                .setText(R.id.tv_address, item.getDevice().getAddress());
        RelativeLayout rlItem = helper.getView(R.id.rl_item);
        // Both branches set a colour, so a reused row never carries over the previous item's
        // highlight.
        if (item.isSelect()){
            rlItem.setBackgroundColor(Color.parseColor("#F3F7FF"));
        }else{
            rlItem.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }
}
