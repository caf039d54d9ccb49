/*
 * Drives the single-lead measurement screen end to end under Robolectric against a scripted device
 * and the test server. setUp pairs a shadow device named DV001 and binds a real SECGBTService;
 * measuring() picks the device and the wearing mode, starts the device thread, then starts
 * measuring, and returns once the heart rate sent by that thread is on screen. The thread waits
 * for the app's start command, then writes three status frames and a fixed ECG trace. The tests
 * continue from that state to save and upload, once with the normal server route and once with the
 * upload route removed and then put back.
 */
package com.brarivik.s_ecg_module.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Intent;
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

import server.HospitalServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Connect the paired single-lead device and measure; the device plays back a small ECG. */
@RunWith(HospitalTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityChannelShortTest {
    private SECGBTService service;

    @Before
    public void setUp() throws Exception {
        Ui.platformLogin();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("DV001");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        // the system binds the app's own service
        service = Robolectric.buildService(SECGBTService.class).create().get();
        // Binding from the app returns this service's binder, so the socket reached by reflection
        // in device() belongs to the same service the screens use.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SECGBTService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** The device: on "S VIEW ALL ON" it sends its lead state, battery, heart rate and a 75 bpm trace. */
    private void device() throws Exception {
        Field f = SECGBTService.class.getDeclaredField("connModel");
        f.setAccessible(true);
        Field s = SECGBTConnModel.class.getDeclaredField("btSocket");
        s.setAccessible(true);
        // The private fields are read by reflection, and Ui.await is given the lookup because the
        // socket appears only after the app connects.
        BluetoothSocket socket = Ui.await(() -> (BluetoothSocket) s.get(f.get(service)));
        // Shadow socket streams: the sink gives what the app wrote, and the feeder is what the app
        // will read.
        InputStream commands = shadowOf(socket).getOutputStreamSink();
        OutputStream out = shadowOf(socket).getInputStreamFeeder();
        new Thread(() -> {
            try {
                StringBuilder got = new StringBuilder();
                while (!got.toString().contains("S VIEW ALL ON")) got.append((char) commands.read());
                // Three 6-byte frames of 'S', 2, a type byte and two value bytes, then 'P'; the
                // values 80 and 75 are read back as the 80% battery and the heart rate 75.
                out.write(new byte[]{'S', 2, 15, 1, 0, 'P', 'S', 2, 11, 0, 80, 'P', 'S', 2, 5, 0, 75, 'P'});
                // A 36-byte sample frame: 'S', 32 for 16 two-byte samples, one byte left at 0,
                // samples from offset 3, and 'P' at offset 35.
                byte[] frame = new byte[36];
                frame[0] = 'S';
                frame[1] = 32;
                frame[35] = 'P';
                // 64 frames of 16 samples make 1024 samples; a 4-sample pulse of 1200 repeats
                // every 205 samples, at indices 0, 205, 410, 615 and 820.
                for (int n = 0; n < 64; n++) {
                    for (int i = 0; i < 16; i++) {
                        int mv = (n * 16 + i) % 205 < 4 ? 1200 : 0;
                        // Samples are big-endian: 1200 is written as 4, then (byte) 176.
                        frame[3 + 2 * i] = (byte) (mv >> 8);
                        frame[4 + 2 * i] = (byte) mv;
                    }
                    out.write(frame);
                }
                out.flush();
            } catch (Exception ignored) {
            }
        }).start();
    }

    /** The paired device chosen, the wearing mode and start: the trace, lead state, battery and heart rate come from the device. */
    private ActivityChannelShort measuring() throws Exception {
        ActivitySECGManage home = Ui.start(ActivitySECGManage.class, new Intent());
        Ui.tap(home, R.id.iv_2_short_channel);
        ActivityBTDevices devices = Ui.next(ActivityBTDevices.class);
        Ui.await(() -> Screens.texts(devices).contains("DV001"));
        Ui.tapText(devices.getWindow().getDecorView(), "DV001");
        ActivityChannelShort measure = Ui.next(ActivityChannelShort.class);
        Ui.await(() -> Screens.dialog(measure) != null);
        // The wearing-mode dialog has to be answered first; device() is started before the measure
        // tap, so the thread is already listening when the start command is written.
        Screens.dialog(measure).findViewById(R.id.iv_xd_hand).performClick();
        device();
        Ui.tap(measure, R.id.iv_secg_measure);
        // Measurement counts as running once the 75 from the heart-rate frame is shown.
        Ui.await(() -> "75".contentEquals(((TextView) measure.findViewById(R.id.tv_heart_rate)).getText()));
        return measure;
    }

    @Test
    public void connectThePairedDeviceMeasureAndUpload() throws Exception {
        ActivityChannelShort measure = measuring();
        assertEquals("80%", ((TextView) measure.findViewById(R.id.activity_xz_manage_phone_power)).getText().toString());
        assertEquals("已连接", ((TextView) measure.findViewById(R.id.activity_xz_manage_device_state)).getText().toString());
        Screens.save(measure, "se3-measure");
        // leaving is refused while measuring
        measure.onBackPressed();
        // onBackPressed during a measurement must not finish the screen.
        assertEquals(false, measure.isFinishing());

        // past 30 s, 保存并上传 registers the record: the reports open on it, awaiting payment
        Ui.await(() -> Ui.text(measure, R.id.tv_secg_measure_time).compareTo("00:00:31") >= 0);
        Ui.tap(measure, R.id.iv_secg_measure);
        Ui.tapText(Ui.await(() -> Screens.dialog(measure)).getWindow().getDecorView(), "保存并上传");
        // the report opens half a second after the last step (the looper's clock is moved on)
        Ui.await(() -> {
            // Moving the looper clock on 100 ms per poll lets the delayed launch of the report
            // run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return measure.isFinishing();
        });
        // The intent the screen asked to start; its report_type is checked, and the report screen
        // is then started from it directly.
        Intent asked = Ui.asked(ActivitySECGReport.class);
        assertEquals("1", asked.getStringExtra("report_type"));
        ActivitySECGReport reports = Ui.start(ActivitySECGReport.class, asked);
        Ui.await(() -> {
            // 300 ms per poll lets the report list load and draw until the record awaiting payment
            // is listed.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return Screens.texts(reports).contains("待支付");
        });
    }

    @Test
    public void afterAFailedUploadBackLeaves() throws Exception {
        ActivityChannelShort measure = measuring();
        Ui.await(() -> Ui.text(measure, R.id.tv_secg_measure_time).compareTo("00:00:31") >= 0);
        String path = "cs_server/mobile/user/xz/record/uploadMobileUserXzRecord.do";
        // The current handler is kept so the finally block can put it back, leaving the server as
        // later tests expect it.
        java.util.function.Function<HospitalServer.Req, Object> served = HospitalTestRunner.server().handler(path);
        HospitalTestRunner.server().route(path, null);
        // Earlier requests are skipped: lastIndexOf(path) >= asked holds only once the upload path
        // has been requested again after this count.
        int asked = HospitalTestRunner.server().requests.size();
        try {
            Ui.tap(measure, R.id.iv_secg_measure);
            Ui.tapText(Ui.await(() -> Screens.dialog(measure)).getWindow().getDecorView(), "保存并上传");
            // Waits for the upload attempt and for the latest dialog to be hidden, meaning the
            // failure has been handled.
            Ui.await(() -> HospitalTestRunner.server().requests.lastIndexOf(path) >= asked && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            HospitalTestRunner.server().route(path, served);
        }
        // Once the upload has failed, back is expected to leave, unlike during measuring.
        measure.onBackPressed();
        assertTrue(measure.isFinishing());
    }
}
