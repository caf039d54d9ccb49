/*
 * Talks to the fetal-heart monitor over Bluetooth Low Energy. start() drops any previous
 * connection and connects. Once connected it discovers services and turns on notifications for the
 * notify characteristic; when the descriptor write succeeds it sets reading and reports the start
 * status. From then on, each notification's bytes go to the shared decoder, and commands from the
 * base class go to the write characteristic. The reading flag decides whether a disconnect is
 * reported as a read failure or as a connection failure. Unbinding closes the connection.
 */
package com.brarivik.fh_module.bluetooth.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.brarivik.fh_module.R;

import java.util.UUID;

/**
 * 低功耗蓝牙胎心仪: 连接 GATT, 打开数据特征的通知, 通知的字节交给解码器; 命令写入写特征。
 */
public class BLEBluetoothService extends BluetoothBaseService {
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * The descriptor that receives ENABLE_NOTIFICATION_VALUE during setup.
     */
    private static final UUID CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * The current connection, null when closed. While it is set, callbacks from any other gatt
     * object are dropped.
     */
    private BluetoothGatt mGatt;
    /**
     * True only between a finished notification setup and the next disconnect or start. It gates
     * both data forwarding and which disconnect message is sent.
     */
    private boolean reading;

    public class BluetoothBinder extends Binder {
        public BLEBluetoothService getService() {
            return BLEBluetoothService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new BluetoothBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // onUnbind runs once all clients have unbound, so the link ends with them.
        close();
        return super.onUnbind(intent);
    }

    @Override
    public void start() {
        // Closing first leaves one connection in use; once the new one is set, callbacks from the
        // old one fail the identity check.
        close();
        reading = false;
        // autoConnect false makes a single direct attempt, and a failure arrives as a disconnect
        // in the callback.
        mGatt = mDevice.connectGatt(this, false, gattCallback);
        if (mGatt == null) {
            status(R.string.service_get_socket_fail);
        }
    }

    private void close() {
        if (mGatt != null) {
            BluetoothGatt gatt = mGatt;
            // Cleared before disconnecting, so the old object no longer counts as the current
            // connection.
            mGatt = null;
            gatt.disconnect();
            gatt.close();
        }
    }

    @Override
    protected void write(byte[] command) {
        BluetoothGatt gatt = mGatt;
        // Reads mGatt once into a local so it cannot change between the checks. If the service or
        // characteristic is missing, the command is dropped without any report.
        BluetoothGattService service = gatt == null ? null : gatt.getService(SERVICE_UUID);
        BluetoothGattCharacteristic c = service == null ? null : service.getCharacteristic(WRITE_UUID);
        if (c != null) {
            c.setValue(command);
            gatt.writeCharacteristic(c);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Ignores events from a stale connection while another connection is current.
            if (gatt != mGatt && mGatt != null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                info("connected " + gatt.getDevice().getAddress());
                // Notifications can only be set up once services are known, so setup continues in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // a drop while reading is a read failure; one before that is a failed connection
                status(reading ? R.string.service_read_data_fail : R.string.service_get_socket_fail);
                reading = false;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            BluetoothGattCharacteristic c = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
            // A bad status, a missing characteristic or a refused local enable are all reported as
            // a connection failure.
            if (status != BluetoothGatt.GATT_SUCCESS || c == null || !gatt.setCharacteristicNotification(c, true)) {
                status(R.string.service_get_socket_fail);
                return;
            }
            BluetoothGattDescriptor d = c.getDescriptor(CONFIG_UUID);
            // Without the config descriptor there is nothing to write, so reading starts at once.
            if (d == null) {
                started();
            } else {
                d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(d);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Data counts only after the descriptor write succeeds.
                started();
            } else {
                status(R.string.service_get_socket_fail);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            // Notifications that arrive before started() are discarded.
            if (reading && NOTIFY_UUID.equals(characteristic.getUuid()) && value != null) {
                decoder.putData(value, value.length);
            }
        }
    };

    private void started() {
        // Set before the status, so a drop right after is reported as a read failure.
        reading = true;
        status(R.string.read_data_start);
    }
}
