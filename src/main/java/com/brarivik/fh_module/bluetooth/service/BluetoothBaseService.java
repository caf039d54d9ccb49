/*
 * Holds the device, callback and frame decoder shared by the BLE and serial services. Subclasses
 * implement start() and write() and feed received bytes to decoder. Set the device before start(),
 * since subclasses read mDevice when they connect. The callback may be set or cleared at any time,
 * because every report checks it for null.
 */
package com.brarivik.fh_module.bluetooth.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;

import com.brarivik.fh_module.R;
import com.luckcome.lmtpdecorder.LMTPDecoder;
import com.luckcome.lmtpdecorder.data.FhrData;

/**
 * 胎心仪连接服务的公共部分: 监护界面设置设备与回调后 start() 连接; 收到的字节交给解码器, 每个数据帧
 * 以 dispData 回调。状态以字符串资源回报: read_data_start 开始读数, service_get_socket_fail 连接失败,
 * service_read_data_fail 读数中断。setFM / setTocoResetSpp 向设备发送胎动标记与宫缩复位命令。
 */
public abstract class BluetoothBaseService extends Service {

    public interface Callback {
        void dispServiceStatus(String stat);

        void dispData(FhrData data);

        void dispInfor(String s);
    }

    protected BluetoothDevice mDevice;
    protected Callback mCallback;
    /**
     * Each decoded frame goes to the callback, or is dropped while no callback is set.
     */
    protected final LMTPDecoder decoder = new LMTPDecoder(data -> {
        if (mCallback != null) {
            mCallback.dispData(data);
        }
    });

    public void setBluetoothDevice(BluetoothDevice device) {
        mDevice = device;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** 连接设备并开始读数 */
    public abstract void start();

    /** 向设备写命令 */
    protected abstract void write(byte[] command);

    /** 手动胎动标记 */
    public void setFM() {
        // Sends a fetal-movement mark with value 1 through the subclass's write; both shown
        // subclasses drop it when there is no connection.
        write(LMTPDecoder.command(LMTPDecoder.TYPE_FM, 1));
    }

    /** 宫缩复位 (归零) */
    public void setTocoResetSpp(int value) {
        write(LMTPDecoder.command(LMTPDecoder.TYPE_TOCO_RESET, value));
    }

    protected void status(int resId) {
        if (mCallback != null) {
            // Reports the resolved string, not the resource id.
            mCallback.dispServiceStatus(getString(resId));
        }
    }

    protected void info(String s) {
        if (mCallback != null) {
            mCallback.dispInfor(s);
        }
    }

    protected void readFailed() {
        status(R.string.service_read_data_fail);
    }
}
