/*
 * Connects to a device over Bluetooth Low Energy GATT and keeps one BluetoothGatt at a time. The
 * callback passes events only to its superclass and posts nothing to the Handler.
 */
package com.brarivik.s_ecg_module.bluetooth.model;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;

public class SECGBTGATTConnModel {

    private Context mContext;
    private Handler mHandler;

    private BluetoothDevice mRemoteDevice;
    // Gatt连接
    private BluetoothGatt bluetoothGatt;

    private BluetoothGattCharacteristic characteristicWrite;
    private BluetoothGattCharacteristic characteristicRead;

    public SECGBTGATTConnModel(Context mContext, Handler mHandler) {
        this.mContext = mContext;
        this.mHandler = mHandler;
    }


    private BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
        }
    };

    public void connectTo(BluetoothDevice device) {
        // A repeat call for the same device is ignored. A different device closes the previous
        // GATT client first, and autoConnect true lets the system connect when the device becomes
        // available.
        if (device != null && (mRemoteDevice == null || !mRemoteDevice.equals(device))) {
            if (bluetoothGatt != null) {
                bluetoothGatt.close();
            }
            bluetoothGatt = device.connectGatt(mContext, true, bluetoothGattCallback);
            mRemoteDevice = device;
        }
    }

    public void disconnect() {
        // Requires an earlier connectTo with a non-null device, since bluetoothGatt is null until
        // then.
        bluetoothGatt.disconnect();
    }

}
