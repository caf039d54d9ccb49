package com.brarivik.lead_ecg_module.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.lead_ecg_module.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.brarivik.base_module.utils.ToolsContext;
import com.symetia.ecg.axd.lib.collect.userInterface.EcgCollectingActivity;
import com.symetia.ecg.axd.lib.playback.userInterface.EcgPlaybackActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import server.HospitalServer;

/** Jobs LE1-LE9: the 12-lead ECG module against the replacement server. */
@RunWith(HospitalTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeadEcgTest {
    private final HospitalServer server = HospitalTestRunner.server();

    @Before
    public void setUp() throws Exception {
        SDKUtils.user_id = null;
        LeadManageActivity.user_id = null;
        LeadMainActivity.user_id = null;
        SDKUtils.login(Ui.newPhone(), null);
        Ui.await(() -> SDKUtils.user_id != null);
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** LE1: the home checks the user on the ECG platform; its reports are that user's. */
    @Test
    public void homeChecksTheUserAndOpensItsReports() throws Exception {
        LeadManageActivity home = Ui.start(LeadManageActivity.class, new Intent());
        Long id = Ui.await(() -> LeadManageActivity.user_id);
        Screens.save(home, "le1-home");
        Ui.tap(home, R.id.iv_2_report_channel);
        Intent reports = Ui.asked(LeadAssessListActivity.class);
        assertEquals(String.valueOf(id), reports.getStringExtra(LeadAssessListActivity.INTENT_USER_KEY));
        assertTrue(reports.getBooleanExtra(LeadAssessListActivity.INTENT_MAIN_USER, false));
        Ui.tap(home, R.id.iv_2_measure_channel);
        Ui.asked(LeadMainActivity.class);
        // the same platform user is the same ECG user
        LeadManageActivity.user_id = null;
        Ui.start(LeadManageActivity.class, new Intent());
        assertEquals(id, Ui.await(() -> LeadManageActivity.user_id));
    }

    /** LE2, LE4, LE7: a member with symptoms is recorded on the bound collector, uploaded, listed and played back. */
    @Test
    public void recordUploadAndPlayBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ToolsContext.saveKeyAndValue(app, "FILE_NAME_USER", "KEY_BIND_DEVICE_SN", "1234567890123456");
        EcgCollectingActivity.offer(new File("src/test/resources/lead-ecg.txt"));

        LeadMainActivity main = Ui.start(LeadMainActivity.class, new Intent());
        Ui.await(() -> Screens.texts(main).contains("本院心电诊断中心"));
        // the user has no sex or birth yet: the collector can't start, the member is to be edited
        Ui.tap(main, R.id.lead_btn_start);
        help(main);
        Dialog ensure = Ui.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_change) != null ? ShadowDialog.getLatestDialog() : null);
        ensure.findViewById(R.id.tv_change).performClick();
        LeadAddUserActivity edit = Ui.next(LeadAddUserActivity.class);
        Ui.tap(edit, R.id.rb_sex_man);
        edit.onDateSet(null, 1980, 4, 7);
        Ui.type(edit, R.id.lead_et_contact, "李四");
        Ui.type(edit, R.id.lead_et_phone, "13900000000");
        Ui.tap(edit, R.id.lead_cb_normal);
        Ui.tap(edit, R.id.lead_btn_save);
        Ui.awaitToast("修改成功");
        Ui.tapText(main.getWindow().getDecorView(), "乏力");
        Ui.type(main, R.id.lead_edit_other, "夜间胸闷");
        Ui.await(() -> Screens.texts(main).contains("4/100"));
        Screens.save(main, "le2-main");

        Ui.tap(main, R.id.lead_btn_start);
        help(main);
        Intent asked = Ui.asked(EcgCollectingActivity.class);
        assertEquals("1234567890123456", asked.getStringArrayListExtra("device_sn_list").get(0));
        EcgCollectingActivity collecting = Ui.start(EcgCollectingActivity.class, asked);
        Screens.save(collecting, "le4-collecting");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Activity.RESULT_OK, shadowOf(collecting).getResultCode());
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(collecting).getResultIntent());
        Ui.awaitToast("上传成功");

        LeadAssessListActivity list = Ui.next(LeadAssessListActivity.class);
        Ui.await(() -> Screens.texts(list).contains("待支付"));
        Screens.save(list, "le7-list");
        Ui.tapText(list.getWindow().getDecorView(), "查看报告");
        Ui.awaitToast("暂无报告！");
        // no ECG cloud id: the recording is downloaded and played from the file
        Ui.tapText(list.getWindow().getDecorView(), "心电回放");
        Intent play = Ui.asked(EcgPlaybackActivity.class);
        assertEquals("1", play.getStringExtra("source"));
        EcgPlaybackActivity playback = Ui.start(EcgPlaybackActivity.class, play);
        assertTrue(Screens.texts(playback).toString(), Screens.texts(playback).contains("心电回放 " + new File(play.getStringExtra("ecg_file")).getName() + " 3秒"));
        Screens.save(playback, "le7-playback");
    }

    /** Starts measuring past the help picture, as the user does once the electrodes are on. */
    private static void help(LeadMainActivity main) throws Exception {
        Dialog help = Ui.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_help) != null ? ShadowDialog.getLatestDialog() : null);
        help.findViewById(R.id.iv_help).performClick();
        ShadowLooper.idleMainLooper();
    }
}
