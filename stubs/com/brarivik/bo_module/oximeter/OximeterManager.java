package com.brarivik.bo_module.oximeter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Bluetooth oximeter's SDK: there is no oximeter here. One is "in range" when it
 * is handed in, either by the setting -Dbo.oximeter naming a file whose first line is "name mac"
 * and each further line a reading "spo2 pulse", or by a test's call of {@link #offer}. A scan
 * finds it, connecting to its address succeeds, and a measurement reports its readings in order
 * (onRunning), the last one as the result. Callbacks run on the main thread, one after another.
 */
public class OximeterManager {

    public interface OnOximeterListener {
        void onFounding(boolean isStartFounding);

        void onFoundFinish(List<BluetoothDevice> devices);

        void onConnected(BluetoothDevice device);

        void onRunning(int spo2, int pulse);

        void onMeasureResult(int spo2, int pulse, String deviceName);

        void onMeasureError(String msg);

        void onDisconnected(BluetoothDevice device);
    }

    private static List<String[]> offered;
    private static OximeterManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnOximeterListener listener;
    private List<String[]> oximeter;
    private BluetoothDevice connected;

    /** An oximeter in range: its name, address and the readings ({spo2, pulse} pairs) it will take. */
    public static void offer(String name, String mac, int[]... readings) {
        offered = new ArrayList<>();
        offered.add(new String[]{name, mac});
        for (int[] r : readings) offered.add(new String[]{String.valueOf(r[0]), String.valueOf(r[1])});
    }

    public static OximeterManager getInstance(OnOximeterListener listener) {
        if (instance == null) instance = new OximeterManager();
        instance.listener = listener;
        instance.connected = null;
        return instance;
    }

    private static List<String[]> inRange() {
        if (offered != null) return offered;
        String file = System.getProperty("bo.oximeter");
        if (file == null) return null;
        List<String[]> lines = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new FileReader(file))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (!line.trim().isEmpty()) lines.add(line.trim().split("\\s+"));
            }
        } catch (Exception e) {
            return null;
        }
        return lines.isEmpty() ? null : lines;
    }

    public void startScan() {
        listener.onFounding(true);
        oximeter = inRange();
        handler.post(() -> {
            List<BluetoothDevice> found = new ArrayList<>();
            if (oximeter != null) found.add(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(oximeter.get(0)[1]));
            listener.onFounding(false);
            listener.onFoundFinish(found);
        });
    }

    public void connect(String address) {
        handler.post(() -> {
            if (oximeter == null || !oximeter.get(0)[1].equalsIgnoreCase(address)) {
                listener.onMeasureError("连接失败");
                return;
            }
            connected = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
            listener.onConnected(connected);
        });
    }

    public boolean isConnected() {
        return connected != null;
    }

    public void startMeasure() {
        if (connected == null) {
            listener.onMeasureError("设备未连接");
            return;
        }
        if (oximeter.size() < 2) {
            listener.onMeasureError("未收到测量数据");
            return;
        }
        for (int i = 1; i < oximeter.size(); i++) {
            int spo2 = Integer.parseInt(oximeter.get(i)[0]), pulse = Integer.parseInt(oximeter.get(i)[1]);
            handler.post(() -> listener.onRunning(spo2, pulse));
        }
        String[] last = oximeter.get(oximeter.size() - 1);
        String name = oximeter.get(0)[0];
        handler.post(() -> listener.onMeasureResult(Integer.parseInt(last[0]), Integer.parseInt(last[1]), name));
    }

    public void close() {
        handler.removeCallbacksAndMessages(null);
        BluetoothDevice device = connected;
        connected = null;
        if (device != null && listener != null) listener.onDisconnected(device);
        listener = null;
    }
}
