/*
 * Drives the Holter recording screen end to end under Robolectric against a scripted device. Each
 * test logs in, pairs a shadow device named DV002 and binds a real SECGBTService. holter() walks
 * from the module home through the device list, starts the device thread once the link exists, and
 * returns the screen. The device thread reads newline-ended commands from the app and keeps one
 * counter, hours, which the ON, OFF and format commands change and the state query reports, so
 * each assertion depends on the commands sent before it.
 */
package com.brarivik.s_ecg_module.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.s_ecg_module.R;
import com.brarivik.s_ecg_module.bluetooth.model.SECGBTConnModel;
import com.brarivik.s_ecg_module.bluetooth.service.SECGBTService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** A Holter recording's time is set on the server and the device, read back, and the recording ended. */
@RunWith(HospitalTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityChannelLongTest {
    private SECGBTService service;

    @Before
    public void setUp() throws Exception {
        Ui.platformLogin();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity starts so the scan and connect steps run with these
        // permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(device).setName("DV002");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The single bonded device is what the device list shows; its name DV002 is the text
        // holter() waits for and taps.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        service = Robolectric.buildService(SECGBTService.class).create().get();
        // Binding to SECGBTService from the app returns this same service's binder, so the socket
        // that device() reads by reflection is the one the screens use.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SECGBTService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** The device: answers "S SDREC STATE" with its recording state and hours left (one hour gone), follows ON n / OFF, and formats its card on "S SDTX FORMAT". */
    private void device() throws Exception {
        Field f = SECGBTService.class.getDeclaredField("connModel");
        f.setAccessible(true);
        Field s = SECGBTConnModel.class.getDeclaredField("btSocket");
        s.setAccessible(true);
        // connModel and btSocket are private, so they are read by reflection; the lookup is handed
        // to Ui.await because the socket only exists after the app has connected.
        BluetoothSocket socket = Ui.await(() -> (BluetoothSocket) s.get(f.get(service)));
        // Robolectric's shadow socket: the sink yields the bytes the app writes, and the feeder
        // supplies what the app reads.
        InputStream commands = shadowOf(socket).getOutputStreamSink();
        OutputStream out = shadowOf(socket).getInputStreamFeeder();
        // Reads block, so the device runs on its own thread; it stops when the sink reports end of
        // stream (-1) or an exception is thrown, which is swallowed.
        new Thread(() -> {
            try {
                int hours = 0;
                StringBuilder line = new StringBuilder();
                // Bytes are gathered until a newline, and the trimmed line is one command.
                for (int c; (c = commands.read()) >= 0; ) {
                    if (c != '\n') {
                        line.append((char) c);
                        continue;
                    }
                    String cmd = line.toString().trim();
                    line.setLength(0);
                    // The prefix "S SDREC ON " is 11 characters, so "S SDREC ON 24" sets hours to
                    // 24.
                    if (cmd.startsWith("S SDREC ON ")) hours = Integer.parseInt(cmd.substring(11));
                    if (cmd.equals("S SDREC OFF")) hours = 0;
                    // -1 marks a card being formatted; later state queries answer FORMATING.
                    if (cmd.equals("S SDTX FORMAT")) hours = -1;
                    // Only the state query gets a reply; every other command just changes hours.
                    if (!cmd.equals("S SDREC STATE")) continue;
                    // One hour is taken off so that an hour seems already recorded: hours 24 gives
                    // "SDREC_ON:23", which the screen shows as 24h set, 23h left and 1h measured.
                    byte[] text = (hours < 0 ? "FORMATING" : hours > 0 ? "SDREC_ON:" + (hours - 1) : "SDREC_OFF").getBytes(StandardCharsets.UTF_8);
                    // Frame layout: 'S', payload length, the byte 13 as written, the text, then
                    // 'P'; "SDREC_ON:23" is 11 bytes of text in a 15-byte frame.
                    byte[] frame = new byte[text.length + 4];
                    frame[0] = 'S';
                    frame[1] = (byte) text.length;
                    frame[2] = 13;
                    System.arraycopy(text, 0, frame, 3, text.length);
                    frame[frame.length - 1] = 'P';
                    out.write(frame);
                    out.flush();
                }
            } catch (Exception ignored) {
            }
        }).start();
    }

    /** The paired Holter chosen from the module's home: its screen, talking to the device. */
    private ActivityChannelLong holter() throws Exception {
        ActivitySECGManage home = Ui.start(ActivitySECGManage.class, new Intent());
        Ui.tap(home, R.id.iv_2_long_channel);
        ActivityBTDevices devices = Ui.next(ActivityBTDevices.class);
        Ui.await(() -> Screens.texts(devices).contains("DV002"));
        // Tapping the device starts the connection, and device() comes after it because it waits
        // for the socket this creates.
        Ui.tapText(devices.getWindow().getDecorView(), "DV002");
        device();
        ActivityChannelLong holter = Ui.next(ActivityChannelLong.class);
        return holter;
    }

    @Test
    public void setTheHolterTimeThenEndTheRecording() throws Exception {
        ActivityChannelLong holter = holter();
        Ui.tap(holter, R.id.tv_long_channel_start);
        // the first choice, one day
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // the state is asked for 100 ms after the command
        Ui.await(() -> {
            // Each poll moves the main looper's clock on 100 ms so the delayed state query and its
            // reply get processed.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ((TextView) holter.findViewById(R.id.tv_long_channel_start)).getText().toString()
                    .equals("设置时长：24h\n剩余时长：23h\n测量时长：1h");
        });
        // After the ON reply the finish button is expected to be shown.
        assertEquals(View.VISIBLE, holter.findViewById(R.id.btn_finish_record).getVisibility());
        Screens.save(holter, "se4-holter");

        Ui.tap(holter, R.id.btn_finish_record);
        Ui.await(() -> Screens.dialog(holter) != null);
        // Confirming sends OFF; the device then answers SDREC_OFF and the button is expected to
        // disappear.
        Ui.tapText(Screens.dialog(holter).getWindow().getDecorView(), "结束");
        Ui.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return holter.findViewById(R.id.btn_finish_record).getVisibility() == View.GONE;
        });
        Ui.awaitToast("关闭长时记录成功");
    }

    @Test
    public void resetTheCardConfirmedTwice() throws Exception {
        ActivityChannelLong holter = holter();
        Ui.tap(holter, R.id.btn_reset_sd);
        // First of two confirmations; the second dialog is recognised by its text before it is
        // confirmed.
        Ui.tapText(Ui.await(() -> Screens.dialog(holter)).getWindow().getDecorView(), "确认");
        Ui.await(() -> Screens.texts(holter).contains("再次确认重置SD卡"));
        Ui.tapText(Screens.dialog(holter).getWindow().getDecorView(), "确认");
        // Confirming sends the format command, after which state queries get FORMATING; the screen
        // is expected to finish.
        Ui.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return holter.isFinishing();
        });
        Ui.awaitToast("设备蓝灯，重置中\n设备熄灭，重置成功");
    }
}
