/*
 * Binds pickup stores into rows with name, phone line and address, and forwards taps on the whole
 * row to the adapter's child-click listener.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.HisStoreInfo;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.util.List;

public class HisStoreAdapter extends BaseQuickAdapter<HisStoreInfo, CommonViewHolder> {

    public HisStoreAdapter(int layoutResId, List<HisStoreInfo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(CommonViewHolder helper, HisStoreInfo item) {
        String name = item.getPlacepointname() == null ? "" : item.getPlacepointname();
        // Only the phone uses TextUtils.isEmpty, so both null and "" get the placeholder. Name and
        // address check only for null, and an empty value shows as blank.
        String phone = "联系电话:"+(TextUtils.isEmpty(item.getTel())?"无":item.getTel());
        String address = item.getAddress() == null ? "" : item.getAddress();
        helper.setText(R.id.tv_store_name,name)
                .setText(R.id.tv_store_phone,phone)
                .setText(R.id.tv_store_detail,address)
                .addOnClickListener(R.id.ll_item);
    }
}
