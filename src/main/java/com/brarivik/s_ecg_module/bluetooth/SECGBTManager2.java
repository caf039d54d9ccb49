/*
 * Singleton facade between UI code and the bound SECGBTService. bindService binds the service;
 * once it connects, the service receives mCallback and is asked for bound devices. The service
 * reports state, raw data and device sets through mCallback. State is stored in mState and sent to
 * both listeners. Data reaches the measure listener only while mState is CONNECT, and device sets
 * are filtered to names starting with DEVICE_NAME_SYMBOL. Public actions are forwarded only while
 * the service is bound, and the ones that send commands also require mState to be CONNECT.
 */
package com.brarivik.s_ecg_module.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.s_ecg_module.bluetooth.device.BTDeviceSHWC;
import com.brarivik.s_ecg_module.bluetooth.service.SECGBTService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SECGBTManager2 {

    private static final SECGBTManager2 ourInstance = new SECGBTManager2();

    public static SECGBTManager2 getInstance() {
        return ourInstance;
    }

    private SECGBTService secgbtService;

    private OnSECGBTListener onSECGBTListener;

    private OnSECGBTMeasureListener onSECGBTMeasureListener;

    private BluetoothDevice selectedDevice;

    /**
     * Last state reported by the service; it is null until the first report, so commands are
     * ignored before then.
     */
    private SECGBTState mState;

    private SECGBTService.CallBack mCallback = new SECGBTService.CallBack() {

        @Override
        public void setState(final SECGBTState state) {
            disposeState(state);
        }

        @Override
        public void disposeData(byte[] data) {
            // Data that arrives in any other state, including before the first state report, is
            // dropped.
            if (SECGBTState.CONNECT == mState) {
                if (onSECGBTMeasureListener != null)
                    onSECGBTMeasureListener.onMeasure(data);
            }
        }

        @Override
        public void foundDevices(Set<BluetoothDevice> devices) {
            List<BluetoothDevice> filterDevices = new ArrayList<>();
            for (BluetoothDevice device : devices) {
                // Devices with a null or empty name are skipped before the prefix test, so a name
                // like "DV01" is kept and "ABC1" is dropped.
                if (!TextUtils.isEmpty(device.getName()) && device.getName().startsWith(BTDeviceSHWC.DEVICE_NAME_SYMBOL)) {
                    filterDevices.add(device);
                }
            }
            if (onSECGBTListener != null)
                onSECGBTListener.showFoundDevices(filterDevices);
        }

        @Override
        public void boundDevices(Set<BluetoothDevice> devices) {
            List<BluetoothDevice> filterDevices = new ArrayList<>();
            for (BluetoothDevice device : devices) {
                if (!TextUtils.isEmpty(device.getName()) && device.getName().startsWith(BTDeviceSHWC.DEVICE_NAME_SYMBOL)) {
                    filterDevices.add(device);
                }
            }
            if (onSECGBTListener != null)
                onSECGBTListener.showBoundDevices(filterDevices);
        }
    };

    public void setOnSECGBTListener(OnSECGBTListener onSECGBTListener) {
        this.onSECGBTListener = onSECGBTListener;
    }

    public void setOnSECGBTMeasureListener(OnSECGBTMeasureListener onSECGBTMeasureListener) {
        this.onSECGBTMeasureListener = onSECGBTMeasureListener;
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            secgbtService = ((SECGBTService.SECGBTBinder)service).getService();
            // The callback is registered before bound devices are requested, so the resulting list
            // comes back through mCallback.
            secgbtService.setCallBack(mCallback);
            // 展示已绑定蓝牙设备
            secgbtService.showBoundDevices();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference turns every forwarding method into a no-op until bindService
            // succeeds again.
            secgbtService = null;
        }
    };

    private SECGBTManager2() {}

    public void bindService() {
        // The guard sees only a completed binding, because secgbtService stays null until
        // onServiceConnected runs.
        if (secgbtService == null) {
            Intent intent = new Intent(SDKUtils.mContext, SECGBTService.class);
            SDKUtils.mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void unbindService() {
        if (secgbtService != null) {
            SDKUtils.mContext.unbindService(connection);
            // Android does not call onServiceDisconnected for an explicit unbind, so the reference
            // is cleared here.
            secgbtService = null;
        }
    }

    /**
     * 展示（搜索）已绑定设备
     */
    public void showBindDevices() {
        if (secgbtService != null) {
            secgbtService.showBoundDevices();
        }
    }

    /**
     * 设置选中的蓝牙设备，并交给服务
     * @param selectedDevice 选中的设备，请使用 {@link SECGBTManager2#showBindDevices()} 获取所有已绑定设备，参数是其回调
     */
    public void setSelectedBtDevice(BluetoothDevice selectedDevice) {
        // The device is kept locally even when the service is not bound. onServiceConnected does
        // not pass it on, so the service only gets it when this is called while bound.
        this.selectedDevice = selectedDevice;
        if (secgbtService != null)
            secgbtService.setSelectedBTDevice(selectedDevice);
    }

    public BluetoothDevice getSelectedDevice() {
        return this.selectedDevice;
    }

    /**
     * 搜索设备
     */
    public void searchBtDevices() {
        if (secgbtService != null)
            secgbtService.searchDevices();
    }

    /**
     * 发送命令
     * @param command 要发送的命令
     */
    public void sendCommand(String command) {
        if (mState == SECGBTState.CONNECT && secgbtService != null)
            secgbtService.sendCommand(command);
    }

    /**
     * 开始测量
     */
    public void startMeasure() {
        // Only the measure listener hears MEASURE_START, and mState stays CONNECT, so measurement
        // data keeps flowing through disposeData.
        if (mState == SECGBTState.CONNECT && secgbtService != null) {
            secgbtService.sendCommand(BTDeviceSHWC.BT_COMMAND_ALL_ON);
            if (onSECGBTMeasureListener != null)
                onSECGBTMeasureListener.onStateChange(SECGBTState.MEASURE_START);
        }
    }

    /**
     * 关闭测量
     */
    public void endMeasure() {
        // Sending the off command does not change mState either; only a state reported by the
        // service does.
        if (mState == SECGBTState.CONNECT && secgbtService != null) {
            secgbtService.sendCommand(BTDeviceSHWC.BT_COMMAND_ALL_OFF);
            if (onSECGBTMeasureListener != null)
                onSECGBTMeasureListener.onStateChange(SECGBTState.MEASURE_END);
        }
    }

    private void disposeState(SECGBTState state) {
        // mState is set before the listeners are notified, so a listener that calls sendCommand or
        // startMeasure sees the new state.
        this.mState = state;
        LogUtil.i("状态：" + state.toString());
        if (onSECGBTListener != null)
            onSECGBTListener.onStateChange(this.mState);
        if (onSECGBTMeasureListener != null)
            onSECGBTMeasureListener.onStateChange(this.mState);
    }

    public interface OnSECGBTListener {
        void onStateChange(SECGBTState state);
        void showFoundDevices(List<BluetoothDevice> devices);
        void showBoundDevices(List<BluetoothDevice> devices);
    }

    public interface OnSECGBTMeasureListener {
        void onStateChange(SECGBTState state);
        void onMeasure(byte[] mTempBuffer);
    }


}
