/*
 * Simulates a fetal monitor on Robolectric's Bluetooth shadows for the FH tests. The constructor
 * parses the hex frame file, names a remote device and registers the module's BLE and SPP service
 * binders for bindService. It then either installs a GATT connection interceptor (BLE) or starts a
 * thread that waits for the SPP service's socket. Both paths push frames through send(), which
 * loops over them every 100 ms while on is true. off() clears on, closes the serial stream and
 * posts a GATT disconnect, so tests call it to end the link and the sending thread.
 */
package com.brarivik.hospitalonline.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.brarivik.fh_module.bluetooth.service.BLEBluetoothService;
import com.brarivik.fh_module.bluetooth.service.SPPBluetoothService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

/**
 * Stand-in for a fetal monitor (no device here), on Robolectric's Bluetooth shadows: it advertises
 * to the LE scan, accepts the module's GATT (BLE) or RFCOMM (SPP) connection and sends the bytes of
 * the file it is handed (hex, a frame a line, '#' lines skipped), a frame every 100 ms, round and round,
 * until switched off. The module's own services are bound as the system would bind them.
 */
public final class FetalMonitor {
    /**
     * The shadowed remote device, found by its MAC; advertise() passes it to the scan callbacks.
     */
    public final BluetoothDevice device;
    private final boolean ble;
    private final byte[][] frames;
    /**
     * volatile because the send threads read it while the test thread clears it in off().
     */
    private volatile boolean on = true;
    /**
     * gatt is set by connected() on the BLE path and serial by the serial thread on the SPP path;
     * each stays null on the other path, which off() checks.
     */
    private BluetoothGatt gatt;
    private OutputStream serial;

    private FetalMonitor(String name, String mac, boolean ble, String file) throws Exception {
        this.ble = ble;
        // Blank lines and lines starting with # are dropped, and each remaining line becomes one
        // frame; with no frames, send() ends at its first access through its catch.
        this.frames = Files.readAllLines(Paths.get(file)).stream().filter(l -> !l.trim().isEmpty() && !l.startsWith("#"))
                .map(FetalMonitor::hex).toArray(byte[][]::new);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The shadow adapter is enabled so the module's scan and connect calls go ahead.
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        Application app = RuntimeEnvironment.getApplication();
        // Each service instance is created and its binder registered, so a bindService for that
        // intent receives this instance's binder; the SPP instance is kept for the serial thread.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BLEBluetoothService.class),
                new ComponentName(app, BLEBluetoothService.class), Robolectric.buildService(BLEBluetoothService.class).create().get().onBind(null));
        SPPBluetoothService spp = Robolectric.buildService(SPPBluetoothService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SPPBluetoothService.class),
                new ComponentName(app, SPPBluetoothService.class), spp.onBind(null));
        if (ble) {
            // The interceptor runs connected() when the module opens GATT to this device.
            shadowOf(device).setGattConnectionInterceptor(this::connected);
        } else {
            // SPP runs on its own thread because serial() polls for up to 30 s (600 × 50 ms).
            new Thread(() -> serial(spp)).start();
        }
    }

    /** A monitor with the name and address; ble: its advertisement carries the BLE mark, else it talks SPP. */
    public static FetalMonitor offer(String name, String mac, boolean ble, String file) throws Exception {
        return new FetalMonitor(name, mac, ble, file);
    }

    /** Answers the running LE scans once. */
    public void advertise() {
        // With ble, the record carries an extra block after the three bytes both variants share.
        byte[] record = ble ? new byte[]{2, 1, 6, 6, (byte) 0xff, (byte) 0xa8, 0x11, 0x10, 0x21} : new byte[]{2, 1, 6};
        // Calls every currently registered LE scan callback directly with RSSI -50; a scan started
        // after this call receives nothing.
        for (BluetoothAdapter.LeScanCallback c : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            c.onLeScan(device, -50, record);
        }
    }

    /** Stops sending; the link drops. */
    public void off() throws Exception {
        on = false;
        if (serial != null) serial.close();
        // The disconnect is posted to the main looper, as the connect is in connected().
        if (gatt != null) new Handler(Looper.getMainLooper()).post(() -> shadowOf(device).simulateGattConnectionChange(
                BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED));
    }

    /** The last command the module wrote to the monitor (BLE). */
    public byte[] lastCommand() {
        // Meaningful only on the BLE path after a connect; on the SPP path gatt is null.
        return shadowOf(gatt).getLatestWrittenBytes();
    }

    private void connected(BluetoothGatt g) {
        gatt = g;
        // Builds the service the module looks for from the module's own UUIDs: a notify
        // characteristic with the standard 0x2902 client configuration descriptor, and a write
        // characteristic for commands.
        BluetoothGattService service = new BluetoothGattService(BLEBluetoothService.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(BLEBluetoothService.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        data.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic commands = new BluetoothGattCharacteristic(BLEBluetoothService.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(data);
        service.addCharacteristic(commands);
        shadowOf(g).addDiscoverableService(service);
        // Lets the module's request to enable notifications succeed on the data characteristic.
        shadowOf(g).allowCharacteristicNotification(data);
        // The connected state is reported on the main looper; a new thread then pushes each frame
        // by setting the value and calling the module's onCharacteristicChanged directly.
        new Handler(Looper.getMainLooper()).post(() -> {
            shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            new Thread(() -> send(bytes -> {
                data.setValue(bytes);
                shadowOf(g).getGattCallback().onCharacteristicChanged(g, data);
            })).start();
        });
    }

    /** SPP: waits for the service's socket, then writes the frames into it. */
    private void serial(SPPBluetoothService spp) {
        try {
            // mSocket is private to the service, so it is read by reflection and polled until the
            // module has opened it.
            Field f = SPPBluetoothService.class.getDeclaredField("mSocket");
            f.setAccessible(true);
            BluetoothSocket socket = null;
            for (int i = 0; i < 600 && on && socket == null; i++) {
                Thread.sleep(50);
                socket = (BluetoothSocket) f.get(spp);
            }
            // The feeder writes into what the module reads from the socket; it is kept in serial
            // so off() can close it.
            serial = shadowOf(socket).getInputStreamFeeder();
            send(bytes -> {
                serial.write(bytes);
                serial.flush();
            });
        } catch (Exception ignored) {
            // the module never connected
        }
    }

    /**
     * Lets send() drive both transports; an exception from accept ends the loop.
     */
    private interface Sink {
        void accept(byte[] bytes) throws Exception;
    }

    private void send(Sink sink) {
        try {
            // After the last frame it wraps to the first; at 100 ms a frame, a 10-frame file
            // repeats every second.
            for (int i = 0; on; i = (i + 1) % frames.length) {
                sink.accept(frames[i]);
                Thread.sleep(100);
            }
        } catch (Exception ignored) {
            // the link closed
        }
    }

    private static byte[] hex(String line) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Each whitespace-separated token is parsed as a base-16 byte; for example "0a ff" gives
        // 10 and 255, and 255 is stored as -1.
        for (String h : line.trim().split("\\s+")) b.write(Integer.parseInt(h, 16));
        return b.toByteArray();
    }
}
