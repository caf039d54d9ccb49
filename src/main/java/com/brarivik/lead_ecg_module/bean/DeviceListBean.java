/*
 * Wraps a Bluetooth device for a selectable device list and stays Serializable by storing the
 * device's address in place of the transient BluetoothDevice. writeObject captures the address
 * before default writing, and readObject rebuilds the device from it afterwards.
 */
package com.brarivik.lead_ecg_module.bean;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * des:设备列表实体
 */
public class DeviceListBean implements Serializable {
    private static final long serialVersionUID = 6455428403586068571L;
    /**
     * 是否被选择
     */
    private boolean isSelect;
    private transient BluetoothDevice device;
    /**
     * 设备地址，用于序列化后恢复 device
     */
    private String deviceAddress;
    private String device_sn;

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * The address is refreshed here, not in setDevice, so it must be set before defaultWriteObject
     * runs; a null device writes a null address.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        deviceAddress = device != null ? device.getAddress() : null;
        out.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without an address, or with no Bluetooth adapter, device stays null after reading.
        if (deviceAddress != null && adapter != null) {
            device = adapter.getRemoteDevice(deviceAddress);
        }
    }
}
