/*
 * Lists Bluetooth devices, one row per BluetoothDevice in the adapter's data, showing only each
 * device's name.
 */
package com.brarivik.s_ecg_module.ui.adapter;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.s_ecg_module.R;
import com.brarivik.s_ecg_module.ui.base.CommonViewHolder;

import java.util.List;

public class SECGBTAdapter extends BaseQuickAdapter<BluetoothDevice, CommonViewHolder> {
    public SECGBTAdapter(int layoutResId, @Nullable List<BluetoothDevice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, BluetoothDevice item) {
        helper.setText(R.id.tv_bt_name, item.getName());
    }
}
