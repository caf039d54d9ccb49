/*
 * Runs Bluetooth for the ECG device as a bound service. Clients reach it through the binder,
 * attach a CallBack, and then search, list bonded devices, select one to connect and send
 * commands. A receiver registered in onCreate turns discovery results, adapter on/off changes and
 * link drops into SECGBTState values. The connection model reports its events as handler messages
 * on the main thread. Found devices gather in one ordered set that each new search clears, and the
 * selected device decides which link drops count.
 */
package com.brarivik.s_ecg_module.bluetooth.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.brarivik.s_ecg_module.bluetooth.SECGBTState;
import com.brarivik.s_ecg_module.bluetooth.model.SECGBTConnModel;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 单导心电蓝牙服务：系统蓝牙的开关、搜索、配对设备，经 SECGBTConnModel 连接选中的设备并收发数据，
 * 一切经 CallBack 报给 SECGBTManager2
 */
@SuppressLint("MissingPermission")
public class SECGBTService extends Service {

    public interface CallBack {
        void setState(SECGBTState state);

        void disposeData(byte[] data);

        void foundDevices(Set<BluetoothDevice> devices);

        void boundDevices(Set<BluetoothDevice> devices);
    }

    public class SECGBTBinder extends Binder {
        /**
         * Returns the running service instance itself, so a bound client calls its public methods
         * directly.
         */
        public SECGBTService getService() {
            return SECGBTService.this;
        }
    }

    private final SECGBTBinder binder = new SECGBTBinder();
    private CallBack callBack;
    private BluetoothAdapter adapter;
    private SECGBTConnModel connModel;
    /**
     * LinkedHashSet keeps discovery order and ignores a device reported twice; each callback gets
     * a fresh copy, so later additions never change a set the client already holds.
     */
    private final Set<BluetoothDevice> found = new LinkedHashSet<>();
    /**
     * The device last passed to setSelectedBTDevice; it is set before connecting so the
     * ACL-disconnect filter matches the new device.
     */
    private BluetoothDevice selected;

    /** 连接模型的消息：1 已连接，2 设备数据，4 连接失败 */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        switch (msg.what) {
            case 1:
                state(SECGBTState.CONNECT);
                break;
            case 2:
                if (callBack != null) callBack.disposeData((byte[]) msg.obj);
                break;
            case 4:
                state(SECGBTState.DISCONNECT);
                break;
        }
        return true;
    });

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // A device seen again leaves the set unchanged, but the full set is still reported
                // again.
                found.add(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
                if (callBack != null) callBack.foundDevices(new LinkedHashSet<>(found));
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                state(SECGBTState.SEARCH_FINISH);
                // The final set is reported after SEARCH_FINISH, so a client can treat the later
                // foundDevices call as complete.
                if (callBack != null) callBack.foundDevices(new LinkedHashSet<>(found));
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // If the extra is missing it defaults to STATE_OFF and reports CLOSE; the
                // turning-on and turning-off states report nothing.
                int s = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                if (s == BluetoothAdapter.STATE_ON) state(SECGBTState.OPEN);
                else if (s == BluetoothAdapter.STATE_OFF) state(SECGBTState.CLOSE);
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Drops of any other device are ignored, as are all drops before a device is
                // selected.
                if (device != null && device.equals(selected)) state(SECGBTState.DISCONNECT);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // getAdapter can return null on hardware without Bluetooth, which is why later methods
        // check adapter for null.
        adapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Passing the handler routes the model's connect, data and failure messages into the
        // switch above.
        connModel = new SECGBTConnModel(this, handler);
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // The receiver lives as long as the service and is unregistered first in onDestroy.
        registerReceiver(receiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        connModel.disconnectSocket();
        super.onDestroy();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
        // Reporting the adapter's on/off state at once lets a newly attached client start in step;
        // a null callBack makes this a no-op.
        state(adapter != null && adapter.isEnabled() ? SECGBTState.OPEN : SECGBTState.CLOSE);
    }

    private void state(SECGBTState state) {
        if (callBack != null) callBack.setState(state);
    }

    public void showBoundDevices() {
        // Passes the adapter's bonded set as returned, without copying it.
        if (adapter != null && callBack != null) callBack.boundDevices(adapter.getBondedDevices());
    }

    public void searchDevices() {
        if (adapter == null || !adapter.isEnabled()) {
            state(SECGBTState.CLOSE);
            return;
        }
        // Clearing before the new scan stops devices from an earlier search from showing up in
        // this one.
        found.clear();
        // Cancelling any scan in progress first makes this a clean restart; SEARCH_START is sent
        // before startDiscovery, so it arrives ahead of the first found device.
        adapter.cancelDiscovery();
        state(SECGBTState.SEARCH_START);
        adapter.startDiscovery();
    }

    /** 选中即连接：连接前先断开上一台 */
    public void setSelectedBTDevice(BluetoothDevice device) {
        if (device == null) return;
        // A running scan is stopped because it competes with the connection attempt.
        if (adapter != null) adapter.cancelDiscovery();
        // Closing the previous socket first means at most one device link is open at a time.
        connModel.disconnectSocket();
        state(SECGBTState.CONNECT_START);
        selected = device;
        connModel.connectTo(device);
    }

    public void sendCommand(String command) {
        // Hands the string straight to the connection model, with no check here of the connection
        // state.
        connModel.writeDataToDevice(command);
    }
}
