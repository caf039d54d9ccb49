package com.brarivik.bp_module.iknet.iknetbluetoothlibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Bluetooth BP-meter SDK: there is no meter here. A meter is "in range" when one
 * is handed in, either by the setting -Dbp.meter naming a file whose first line is
 * "name mac systolic diastolic heartRate", or by a test's call of {@link #offer}. A scan finds
 * that meter, connecting to its address succeeds, and a measurement reports its reading once
 * (a few pressure steps through onRunning, then onMeasureResult). Callbacks run on the main
 * thread, one after another.
 */
public class BluetoothManager {

    public enum MeasureState {DEFAULT, MEASURING}

    public interface OnBTMeasureListener {
        void onFounding(boolean isStartFounding);

        void onFoundFinish(List<BluetoothDevice> blueToothList);

        void onConnected(boolean isConnected, BluetoothDevice device);

        void onPower(String power);

        void onRunning(String msg);

        void onMeasureError(String msg);

        void onMeasureResult(MeasurementResult measurementResult);

        void onDisconnected(BluetoothDevice device);
    }

    private static String[] offered;
    private static MeasureState measureState = MeasureState.DEFAULT;
    private static BluetoothManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnBTMeasureListener listener;
    private String[] meter;
    private BluetoothDevice connected;

    /** A meter in range: name, address and the reading it will take. */
    public static void offer(String name, String mac, int systolic, int diastolic, int heartRate) {
        offered = new String[]{name, mac, String.valueOf(systolic), String.valueOf(diastolic), String.valueOf(heartRate)};
    }

    public static BluetoothManager getInstance(Context context, OnBTMeasureListener listener) {
        if (instance == null) instance = new BluetoothManager();
        instance.listener = listener;
        return instance;
    }

    public static MeasureState getMeasureState() {
        return measureState;
    }

    public BluetoothAdapter get_bluetooth() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public void initSDK() {
        measureState = MeasureState.DEFAULT;
        connected = null;
    }

    private String[] meterInRange() {
        if (offered != null) return offered;
        String file = System.getProperty("bp.meter");
        if (file == null) return null;
        try (BufferedReader r = new BufferedReader(new FileReader(file))) {
            String line = r.readLine();
            return line == null ? null : line.trim().split("\\s+");
        } catch (Exception e) {
            return null;
        }
    }

    public void startBTAffair(OnBTMeasureListener l) {
        listener = l;
        listener.onFounding(true);
        meter = meterInRange();
        handler.post(() -> {
            List<BluetoothDevice> found = new ArrayList<>();
            if (meter != null) found.add(get_bluetooth().getRemoteDevice(meter[1]));
            listener.onFoundFinish(found);
        });
    }

    public void connectToBT(String address) {
        handler.post(() -> {
            if (meter == null || !meter[1].equalsIgnoreCase(address)) {
                listener.onMeasureError("连接失败");
                return;
            }
            connected = get_bluetooth().getRemoteDevice(address);
            listener.onConnected(true, connected);
        });
    }

    public boolean isConnectBT() {
        return connected != null;
    }

    public void startMeasure() {
        if (connected == null) {
            listener.onMeasureError("设备未连接");
            return;
        }
        measureState = MeasureState.MEASURING;
        int systolic = Integer.parseInt(meter[2]);
        for (int p = 40; p < systolic; p += 40) {
            String step = String.valueOf(p);
            handler.post(() -> listener.onRunning(step));
        }
        handler.post(() -> {
            measureState = MeasureState.DEFAULT;
            listener.onMeasureResult(new MeasurementResult(systolic, Integer.parseInt(meter[3]),
                    Integer.parseInt(meter[4]), meter[0]));
        });
    }

    public void stopBTAffair() {
        handler.removeCallbacksAndMessages(null);
        measureState = MeasureState.DEFAULT;
    }

    public void closeBT() {
        BluetoothDevice device = connected;
        connected = null;
        if (device != null && listener != null) listener.onDisconnected(device);
        listener = null;
    }
}
