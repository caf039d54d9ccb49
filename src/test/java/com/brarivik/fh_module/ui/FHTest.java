/*
 * Drives the fetal-heart module end to end on Robolectric against the shared test server. setUp
 * logs in a fresh phone number, and each test then walks activities through the Ui helper. The
 * profile test creates the pregnancy profile through the form. The other tests save the profile
 * directly in enter(), open the main screen and use FetalMonitor devices fed from hex files under
 * src/test/resources/fh. connected() builds on enter() to reach a connected measuring screen for
 * the SPP tests. tearDown resets RxJava's scheduler hooks and closes screens, so one test's
 * TestScheduler or open activities don't carry into the next.
 */
package com.brarivik.fh_module.ui;

import static com.brarivik.hospitalonline.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.fh_module.R;
import com.brarivik.fh_module.ui.activity.FHBaseInfoActivity;
import com.brarivik.fh_module.ui.activity.FHMainActivity;
import com.brarivik.fh_module.ui.fragment.HistoryFragment;
import com.brarivik.fh_module.ui.fragment.HistoryListFragment;
import com.brarivik.fh_module.utils.TestDataUtil;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;

import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.fh_module.api.FHApi;
import com.brarivik.fh_module.bean.FHTXListBean;
import com.brarivik.fh_module.ui.activity.FHDetailActivity;
import com.brarivik.fh_module.ui.activity.FHInputInfoActivity;
import com.brarivik.fh_module.ui.activity.FHMeasure2Activity;
import com.brarivik.fh_module.ui.activity.FHUploadActivity;
import com.brarivik.hospitalonline.testing.FetalMonitor;
import com.luckcome.lmtpdecorder.LMTPDecoder;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.FHEndpoints;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** The pregnancy profile, the monitor, monitoring, upload, history and detail. */
@RunWith(HospitalTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FHTest {
    /**
     * The account's phone number, fresh for each test; the profile form prefills the name with it,
     * and later lookups through TestDataUtil and FHApi use it as the key.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        phone = Ui.newPhone();
        // user_id is cleared before login, so the await below can only pass once this login has
        // set it, not on a value left by an earlier test.
        SDKUtils.user_id = null;
        SDKUtils.login(phone, null);
        Ui.await(() -> SDKUtils.user_id != null);
        Application app = RuntimeEnvironment.getApplication();
        // Location and Bluetooth scan/connect permissions are granted up front, because the
        // monitor tests scan for and connect to devices.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    @After
    public void tearDown() {
        // Undoes setComputationSchedulerHandler even when a test fails before restoring it, so
        // later tests get the real computation scheduler.
        RxJavaPlugins.reset();
        Ui.closeAll();
    }

    /** FH1, FH2: no expected date yet, so the module opens the profile form; once saved it opens the main screen. */
    @Test
    public void aMissingProfileIsFilledInBeforeTheMainScreen() throws Exception {
        FragmentActivity home = Ui.start(FragmentActivity.class, new Intent());
        // On a fresh account startFH finds no expected date, so the next activity is the profile
        // form.
        FhManager.getInstance(home).startFH();
        FHBaseInfoActivity form = Ui.next(FHBaseInfoActivity.class);
        // Committing the empty form checks two rules: the name is already prefilled from the
        // account, and a missing last period raises a toast.
        Ui.tap(form, R.id.btn_fh_commit);
        // the name comes from the account; the last period is required
        assertEquals(phone, text(form, R.id.et_fh_name));
        Ui.awaitToast("请输入最后一次月经期!");

        Ui.type(form, R.id.et_fh_name, "小雨妈妈");
        Ui.type(form, R.id.et_fh_contact_name, "张先生");
        Ui.type(form, R.id.et_fh_contact_phone, "13900000001");
        // the last period 20 weeks and 3 days ago gives the weeks and days
        Calendar last = Calendar.getInstance();
        // 143 days is 20 weeks and 3 days (20 × 7 + 3), which the form must show in the week and
        // day fields after the date is picked.
        last.add(Calendar.DAY_OF_MONTH, -143);
        Ui.tap(form, R.id.tv_fh_yj);
        // The date field opens an AlertDialog holding a DatePicker; setting the picker and
        // pressing the positive button stands for a user's choice.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), last.get(Calendar.DAY_OF_MONTH));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted UI work so the week and day fields are filled before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals("20", text(form, R.id.et_fh_week));
        assertEquals("3", text(form, R.id.et_fh_day));
        Screens.save(form, "fh2-base-info");
        Thread.sleep(1000);
        Ui.tap(form, R.id.btn_fh_commit);
        // The form must have asked for FHMainActivity and finished itself after saving.
        Ui.asked(FHMainActivity.class);
        assertTrue(form.isFinishing());

        // the saved profile: 280 days after the last period, and straight to the main screen next time
        last.add(Calendar.DAY_OF_MONTH, 280);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(last.getTime()),
                TestDataUtil.getBascInfo(phone).getExpected_time());
        // With the profile now stored on the server, a second startFH goes straight to the main
        // screen.
        FhManager.getInstance(home).startFH();
        Ui.asked(FHMainActivity.class);
    }

    /** A profile saved through the form's request, then the module entered from its caller: the main screen. */
    private FHMainActivity enter() throws Exception {
        // Writes the profile through the app's own Retrofit API and blocks until the server
        // answers; the expected date is 100 days ahead (100 × 86400000 ms), so startFH skips the
        // form.
        RetrofitClient.getInstance().create(FHApi.class).updateFHUerInfo(phone, "小雨妈妈", "张先生", "13900000001",
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 100 * 86400000L)), "0").blockingFirst();
        FhManager.getInstance(Ui.start(FragmentActivity.class, new Intent())).startFH();
        return Ui.next(FHMainActivity.class);
    }

    /** Find and validate the monitor, the pre-monitoring data, 10 minutes of monitoring, the upload, the history and the detail. */
    @Test
    public void aMonitoredRecordIsUploadedAndEvaluated() throws Exception {
        FHMainActivity main = enter();
        // Both devices send the same frame file and differ only in name and address, so the
        // refusal of XY-1234 can only come from its identity, not its data.
        FetalMonitor monitor = FetalMonitor.offer("FM-0001", "00:11:22:33:55:01", true, "src/test/resources/fh/monitor.hex");
        FetalMonitor stranger = FetalMonitor.offer("XY-1234", "00:11:22:33:55:09", true, "src/test/resources/fh/monitor.hex");
        Ui.tap(main, R.id.iv_bt_search);
        monitor.advertise();
        stranger.advertise();
        // Waits until the list shows the second advertised device before the screenshot and the
        // taps.
        Ui.await(() -> Screens.texts(main).contains("XY-1234"));
        Screens.save(main, "fh4-devices");
        // a monitor the platform doesn't know is refused
        Ui.tapText(main.getWindow().getDecorView(), "XY-1234");
        Ui.awaitToast("该设备无法使用");
        Thread.sleep(1100);
        Ui.tapText(main.getWindow().getDecorView(), "FM-0001");
        FHInputInfoActivity input = Ui.next(FHInputInfoActivity.class);
        // Pre-monitoring readings; the weight 62.5 must come back as 62.5kg on the upload and
        // detail screens.
        Ui.type(input, R.id.et_fh_bg, "5.2");
        Ui.type(input, R.id.et_fh_ss, "115");
        Ui.type(input, R.id.et_fh_sz, "75");
        Ui.type(input, R.id.et_fh_weight, "62.5");
        Screens.save(input, "fh5-input");
        Ui.tap(input, R.id.btn_fh_commit);

        FHMeasure2Activity measure = Ui.next(FHMeasure2Activity.class);
        Ui.awaitToast("设备连接成功");
        TestScheduler clock = new TestScheduler();
        // From here on, every computation-scheduler lookup returns this TestScheduler, so timers
        // created after it only move when the test advances the clock; it has to be set before
        // start is tapped.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Ui.tap(measure, R.id.startBt);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tx_bt1).performClick();
        Thread.sleep(300);
        // ten minutes while the monitor sends; a fetal movement marked by hand on the way
        for (int i = 0; i < 40; i++) {
            clock.advanceTimeBy(15, TimeUnit.SECONDS);
            Thread.sleep(60);
            ShadowLooper.idleMainLooper();
            if (i == 20) Ui.tap(measure, R.id.hm_beat);
        }
        // The marked movement shows as a count of 1 and is also written to the BLE monitor as an
        // FM command, which is the last write FetalMonitor recorded.
        assertEquals("1", text(measure, R.id.activity_heart_monitor_tdTv));
        assertTrue(Arrays.equals(LMTPDecoder.command(LMTPDecoder.TYPE_FM, 1), monitor.lastCommand()));
        // The elapsed time reads 10:00 from the virtual clock, not from wall time.
        assertEquals("10:00", text(measure, R.id.upTimeTv));
        Screens.save(measure, "fh6-measure");
        // Restores the real computation scheduler for the upload and history screens that follow.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        // time is up: the submit dialog
        Ui.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "进入监测详情");
        // Ends the monitor's send loop and drops its GATT link now that monitoring is over.
        monitor.off();

        FHUploadActivity upload = Ui.next(FHUploadActivity.class);
        assertEquals("62.5kg", text(upload, R.id.activity_heart_detail_weightTv));
        // The maximum rate text, for example "146bpm", is stripped of its unit; the range (140,
        // 148] is what the frames in monitor.hex must produce.
        int max = Integer.parseInt(text(upload, R.id.activity_heart_detail_maxTxTv).replace("bpm", ""));
        assertTrue(max > 140 && max <= 148);
        Screens.save(upload, "fh7-upload");
        Ui.tap(upload, R.id.activity_heart_detail_uploadBt);
        Ui.awaitToast("上传成功");
        assertTrue(upload.isFinishing());

        // FH8: the history reloads with the record, waiting for the doctor; by the app's own result a normal one
        Ui.tapText(main.getWindow().getDecorView(), "历史");
        assertEquals("历史监测", text(main, R.id.tv_title));
        // Before any evaluation, the waiting status text must appear exactly twice among the
        // screen's texts.
        Ui.await(() -> Collections.frequency(Screens.texts(main), "等待判读") == 2);
        // The first record's id is fetched through the same API the app uses, and the server is
        // then told to evaluate it with the doctor's note.
        FHTXListBean list = RetrofitClient.getInstance().create(FHApi.class).getHistoryInfo(SDKUtils.user_id, "0", null).blockingFirst().getData();
        FHEndpoints.evaluate(HospitalTestRunner.server(), list.data_record_list.get(0).data_record_id, false, "胎心变异减少, 建议复查");
        // FH9: later the doctor's evaluation shows under the abnormal ones, and in the detail with the trace
        FhManager.getInstance(main).startFH();
        FHMainActivity again = Ui.next(FHMainActivity.class);
        Ui.tapText(again.getWindow().getDecorView(), "历史");
        Ui.await(() -> Collections.frequency(Screens.texts(again), "医生已判读") == 2);
        // HistoryListFragment keeps isNormal and listData private, so they are read by reflection;
        // each child list is keyed by its isNormal string and mapped to its row count.
        Fragment history = again.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HistoryFragment).findFirst().get();
        Map<String, Integer> rows = new HashMap<>();
        Field normal = HistoryListFragment.class.getDeclaredField("isNormal"), data = HistoryListFragment.class.getDeclaredField("listData");
        normal.setAccessible(true);
        data.setAccessible(true);
        for (Fragment f : history.getChildFragmentManager().getFragments()) rows.put((String) normal.get(f), ((List<?>) data.get(f)).size());
        // The one record must sit in the list whose isNormal is "0", and the "1" list must be
        // empty; if the evaluation landed in the other list, these counts would swap.
        assertEquals(Integer.valueOf(1), rows.get("0"));
        assertEquals(Integer.valueOf(0), rows.get("1"));
        // Lets a second of main-looper time pass, so posted work runs before the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.save(again, "fh8-history");
        Ui.tapText(again.getWindow().getDecorView(), "医生已判读");
        FHDetailActivity detail = Ui.next(FHDetailActivity.class);
        // Waits until the trace view is visible before reading the status, the diagnosis and the
        // weight.
        Ui.await(() -> detail.findViewById(R.id.fhrview).getVisibility() == View.VISIBLE);
        assertEquals("已评判", text(detail, R.id.layout_item_tx_status));
        assertEquals("胎心变异减少, 建议复查", text(detail, R.id.activity_heart_doctor_diagnose_detail));
        assertEquals("62.5kg", text(detail, R.id.activity_heart_detail_weightTv));
        Screens.save(detail, "fh9-detail");
    }

    /** The monitor FM-0002 found and chosen, the pre-monitoring data skipped: the measuring screen, connected. */
    private FHMeasure2Activity connected(FetalMonitor monitor) throws Exception {
        FHMainActivity main = enter();
        Ui.tap(main, R.id.iv_bt_search);
        monitor.advertise();
        Ui.await(() -> Screens.texts(main).contains("FM-0002"));
        Ui.tapText(main.getWindow().getDecorView(), "FM-0002");
        // btn_fh_no_commit leaves the pre-monitoring form without entering any data.
        Ui.tap(Ui.next(FHInputInfoActivity.class), R.id.btn_fh_no_commit);
        FHMeasure2Activity measure = Ui.next(FHMeasure2Activity.class);
        // Returns only after the connection toast, so callers can tap start right away.
        Ui.awaitToast("设备连接成功");
        return measure;
    }

    /** FH6 rules: a monitor without the BLE mark is read over SPP; stopping early only asks; a dropped link stops the monitoring. */
    @Test
    public void aSerialMonitorThatDropsStopsTheMonitoring() throws Exception {
        // ble is false, so the advertisement lacks the BLE mark; the module connects over SPP, and
        // FetalMonitor feeds the socket.
        FetalMonitor monitor = FetalMonitor.offer("FM-0002", "00:11:22:33:55:02", false, "src/test/resources/fh/monitor.hex");
        FHMeasure2Activity measure = connected(monitor);
        Ui.tap(measure, R.id.startBt);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tx_bt2).performClick();
        // The regex accepts 130 to 149 bpm, which shows the SPP frames are decoded and displayed.
        Ui.await(() -> text(measure, R.id.activity_heart_monitor_bpmTv).matches("1[34]\\d"));
        // Stopping before time is up only opens a confirmation dialog; pressing dialog_tx_bt2
        // leaves the monitoring running, as the toast after the back press confirms.
        Ui.tap(measure, R.id.stopBt);
        android.app.Dialog early = ShadowDialog.getLatestDialog();
        assertEquals("断开监护", ((TextView) early.findViewById(R.id.dialog_tx_title)).getText().toString());
        early.findViewById(R.id.dialog_tx_bt2).performClick();
        measure.onBackPressed();
        Ui.awaitToast("设备测量中,请先停止测量");

        // Closing the serial stream drops the link; the screen shows start again, and the latest
        // dialog is the disconnection one.
        monitor.off();
        Ui.await(() -> measure.findViewById(R.id.startBt).getVisibility() == View.VISIBLE);
        android.app.Dialog dropped = ShadowDialog.getLatestDialog();
        assertEquals("蓝牙断开", ((TextView) dropped.findViewById(R.id.dialog_tx_title)).getText().toString());
        Screens.save(measure, "fh6-dropped");
    }

    /** FH6: a movement marked before the start counts; readings of 0 (no signal) stay out of the average. */
    @Test
    public void aBeatBeforeTheStartAndSignalGapsLeaveTheAverage() throws Exception {
        // gaps.hex contains readings of 0 among the others; the average must come out at 140 with
        // those zeros left out.
        FetalMonitor monitor = FetalMonitor.offer("FM-0002", "00:11:22:33:55:02", false, "src/test/resources/fh/gaps.hex");
        FHMeasure2Activity measure = connected(monitor);
        // A movement tapped before start is already counted as 1.
        Ui.tap(measure, R.id.hm_beat);
        assertEquals("1", text(measure, R.id.activity_heart_monitor_tdTv));
        Ui.tap(measure, R.id.startBt);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tx_bt2).performClick();
        Ui.await(() -> text(measure, R.id.activity_heart_monitor_txlTv).equals("140"));
        // Clears on, so the send thread ends and does not keep feeding the socket after the test.
        monitor.off();
    }
}
