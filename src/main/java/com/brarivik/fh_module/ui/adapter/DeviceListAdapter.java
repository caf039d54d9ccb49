/*
 * Binds each string in the caller's list to the tv_device text of its row, using the row layout
 * the caller supplies; the caller owns and changes the list.
 */
package com.brarivik.fh_module.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.fh_module.R;
import com.brarivik.fh_module.ui.base.CommonViewHolder;

import java.util.List;

public class DeviceListAdapter extends BaseQuickAdapter<String, CommonViewHolder> {

    public DeviceListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, String item) {
        helper.setText(R.id.tv_device, item);
    }
}
