/*
 * Drives the 12-lead ECG module against HospitalServer. It covers the home's user check on the ECG
 * platform, the instructions page, recording with the bound collector, binding by scan or serial,
 * family members, paying for and getting a diagnosis, and playback. setUp clears the static
 * user_id of LeadManageActivity and LeadMainActivity, so each test waits for a fresh platform
 * check after Ui.platformLogin. tearDown clears the zxing.image property that hand() sets for the
 * scanner. shown() and help() find whichever showing dialog holds a view, and recording() makes an
 * uploaded ECG for the tests that start past the measuring screens.
 */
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
import android.view.View;

import com.brarivik.base_module.Patient;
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

import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.ui.ActivityPaySuccess;
import com.brarivik.base_module.ui.ActivityServiceChoose;
import com.brarivik.base_module.ui.ActivityTbsReader;
import com.brarivik.base_module.ui.ActivityX5Web;
import com.brarivik.base_module.utils.ToolsContext;
import com.brarivik.lead_ecg_module.api.LeadApi;
import com.brarivik.lead_ecg_module.bean.CheckResult;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import server.LeadEndpoints;
import server.ServiceEndpoints;
import com.symetia.ecg.axd.lib.collect.userInterface.EcgCollectingActivity;
import com.symetia.ecg.axd.lib.playback.userInterface.EcgPlaybackActivity;
import com.symetia.ecg.axd.lib.settings.ECGGlobalSettings;

import android.graphics.Bitmap;

import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.concurrent.TimeUnit;

import server.HospitalServer;

/** The 12-lead ECG module against the replacement server. */
@RunWith(HospitalTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeadEcgTest {
    private final HospitalServer server = HospitalTestRunner.server();

    @Before
    public void setUp() throws Exception {
        LeadManageActivity.user_id = null;
        LeadMainActivity.user_id = null;
        Ui.platformLogin();
    }

    @After
    public void tearDown() {
        Ui.closeAll();
        System.clearProperty("zxing.image");
    }

    /** LE1: the home checks the user on the ECG platform; its reports are that user's. */
    @Test
    public void homeChecksTheUserAndOpensItsReports() throws Exception {
        LeadManageActivity home = Ui.start(LeadManageActivity.class, new Intent());
        // user_id is set once the home's platform check answers; Ui.await returns it as soon as it
        // is not null.
        Long id = Ui.await(() -> LeadManageActivity.user_id);
        Screens.save(home, "le1-home");
        Ui.tap(home, R.id.iv_2_report_channel);
        Intent reports = Ui.asked(LeadAssessListActivity.class);
        // The reports screen gets the ECG user id as a string and is marked as the main user's.
        assertEquals(String.valueOf(id), reports.getStringExtra(LeadAssessListActivity.INTENT_USER_KEY));
        assertTrue(reports.getBooleanExtra(LeadAssessListActivity.INTENT_MAIN_USER, false));
        Ui.tap(home, R.id.iv_2_measure_channel);
        Ui.asked(LeadMainActivity.class);
        // the same platform user is the same ECG user
        LeadManageActivity.user_id = null;
        Ui.start(LeadManageActivity.class, new Intent());
        assertEquals(id, Ui.await(() -> LeadManageActivity.user_id));
    }

    /** LE1: 测量说明 shows and opens the instructions page the server serves. */
    @Test
    public void readTheMeasurementInstructions() throws Exception {
        LeadManageActivity home = Ui.start(LeadManageActivity.class, new Intent());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_right).getVisibility());
        Ui.tap(home, R.id.tv_right);
        // The page is fetched from the URL the web screen was asked to show, so the served content
        // itself is checked.
        try (InputStream page = new URL(Ui.asked(ActivityX5Web.class).getStringExtra("web_url")).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("十二导心电测量说明"));
        }
    }

    /** LE2, LE4, LE7: a member with symptoms is recorded on the bound collector, uploaded, listed and played back. */
    @Test
    public void recordUploadAndPlayBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Permissions, Bluetooth and GPS are all enabled first, so none of them stops the start
        // button before the member and device steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The serial goes under the same preference key that binding writes (see the scan test),
        // so measuring does not ask for a device.
        ToolsContext.saveKeyAndValue(app, "FILE_NAME_USER", "KEY_BIND_DEVICE_SN", "1234567890123456");
        EcgCollectingActivity.offer(new File("src/test/resources/lead-ecg.txt"));

        LeadMainActivity main = Ui.start(LeadMainActivity.class, new Intent());
        Ui.await(() -> Screens.texts(main).contains("本院心电诊断中心"));
        // the user has no sex or birth yet: the collector can't start, the member is to be edited
        Ui.tap(main, R.id.lead_btn_start);
        help(main);
        Dialog ensure = shown(R.id.tv_change);
        ensure.findViewById(R.id.tv_change).performClick();
        LeadAddUserActivity edit = Ui.next(LeadAddUserActivity.class);
        Ui.tap(edit, R.id.rb_sex_man);
        // The date listener is called directly, without the picker dialog.
        edit.onDateSet(null, 1980, 4, 7);
        Ui.type(edit, R.id.lead_et_contact, "李四");
        Ui.type(edit, R.id.lead_et_phone, "13900000000");
        Ui.tap(edit, R.id.lead_cb_normal);
        Ui.tap(edit, R.id.lead_btn_save);
        Ui.awaitToast("修改成功");
        Ui.tapText(main.getWindow().getDecorView(), "乏力");
        Ui.type(main, R.id.lead_edit_other, "夜间胸闷");
        // 4/100 counts the four characters of the typed text against its limit of 100.
        Ui.await(() -> Screens.texts(main).contains("4/100"));
        // the recording goes to the diagnostic centre picked
        Ui.tap(main, R.id.rl_choose_device);
        // The centre is picked by its text in the dialog that also holds tv_cancel.
        Ui.tapText(shown(R.id.tv_cancel).getWindow().getDecorView(), "区域心电会诊中心");
        Screens.save(main, "le2-main");

        // the button takes one tap a second
        Thread.sleep(1100);
        Ui.tap(main, R.id.lead_btn_start);
        help(main);
        // The collector is only asked for; the test starts it itself with the same intent.
        Intent asked = Ui.asked(EcgCollectingActivity.class);
        // The serial stored above is passed as the first entry of the device list.
        assertEquals("1234567890123456", asked.getStringArrayListExtra("device_sn_list").get(0));
        assertEquals("C2026000002", ECGGlobalSettings.getEcgCardNo());
        EcgCollectingActivity collecting = Ui.start(EcgCollectingActivity.class, asked);
        Screens.save(collecting, "le4-collecting");
        // Advances the main looper three seconds so the collector can finish and set its result.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Activity.RESULT_OK, shadowOf(collecting).getResultCode());
        // The collector's result is handed back to the main screen, which then uploads it.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(collecting).getResultIntent());
        Ui.awaitToast("上传成功");

        LeadAssessListActivity list = Ui.next(LeadAssessListActivity.class);
        // A fresh upload is listed as awaiting payment, with no report yet.
        Ui.await(() -> Screens.texts(list).contains("待支付"));
        Screens.save(list, "le7-list");
        Ui.tapText(list.getWindow().getDecorView(), "查看报告");
        Ui.awaitToast("暂无报告！");
        // no ECG cloud id: the recording is downloaded and played from the file
        Ui.tapText(list.getWindow().getDecorView(), "心电回放");
        Intent play = Ui.asked(EcgPlaybackActivity.class);
        // Source "1" with ecg_file set means playback from the downloaded file; the label ends
        // with that file's name and its three seconds.
        assertEquals("1", play.getStringExtra("source"));
        EcgPlaybackActivity playback = Ui.start(EcgPlaybackActivity.class, play);
        assertTrue(Screens.texts(playback).toString(), Screens.texts(playback).contains("心电回放 " + new File(play.getStringExtra("ecg_file")).getName() + " 3秒"));
        Screens.save(playback, "le7-playback");
    }

    /** Starts measuring past the help picture, as the user does once the electrodes are on. */
    private static void help(LeadMainActivity main) throws Exception {
        // Clicks the help picture, then runs queued main-thread work so whatever the click starts
        // has happened before returning.
        shown(R.id.iv_help).findViewById(R.id.iv_help).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The showing dialog that holds the view. */
    private static Dialog shown(int id) throws Exception {
        return Ui.await(() -> {
            // Returns the first showing dialog containing the id, or null so that Ui.await keeps
            // waiting.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) return d;
            }
            return null;
        });
    }

    /** LE3: the collector's ribbon code must be digits; a scanned or typed (16+ characters) serial becomes the bound device. */
    @Test
    public void bindTheCollectorByScanOrSerial() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LeadMainActivity main = Ui.start(LeadMainActivity.class, new Intent());
        Ui.tap(main, R.id.lead_btn_start);
        Ui.awaitToast("请先绑定一个设备再测量！");
        Ui.tap(main, R.id.lead_btn_bind);
        LeadDeviceSelectActivity select = Ui.next(LeadDeviceSelectActivity.class);
        Screens.save(select, "le3-select");

        // A URL is not a ribbon code: the scanner shows the toast and closes.
        hand("https://example.com/ribbon");
        Ui.tap(select, R.id.rl_scan);
        LeadScanActivity scan = Ui.next(LeadScanActivity.class);
        Ui.awaitToast("请扫描一个正确的设备飘带二维码");
        Ui.await(scan::isFinishing);
        // A 16-digit code is accepted and leads to the bind screen, which shows the serial.
        hand("8800000000000001");
        Thread.sleep(1100);
        Ui.tap(select, R.id.rl_scan);
        Ui.next(LeadScanActivity.class);
        // The scan screen opens first, and then the bind screen it starts.
        LeadDeviceBindActivity bind = Ui.next(LeadDeviceBindActivity.class);
        Dialog scanned = Ui.await(() -> Screens.dialog(bind));
        assertTrue(Screens.texts(bind).contains("设备序列号：8800000000000001"));
        Ui.tapText(scanned.getWindow().getDecorView(), "绑定");
        Ui.awaitToast("成功绑定设备");
        // Binding writes the serial under the same preference key that the recording test fills in
        // beforehand.
        assertEquals("8800000000000001", ToolsContext.obtainStringValueByKey(app, "FILE_NAME_USER", "KEY_BIND_DEVICE_SN"));
        Ui.asked(LeadMainActivity.class);

        Thread.sleep(1100);
        Ui.tap(select, R.id.rl_edit);
        LeadDeviceBindActivity typed = Ui.next(LeadDeviceBindActivity.class);
        Dialog edit = Ui.await(() -> Screens.dialog(typed));
        ((android.widget.TextView) edit.findViewById(R.id.et_ecg_sn)).setText("88000001");
        edit.findViewById(R.id.tv_submit).performClick();
        Ui.awaitToast("序列号错误，请仔细核对");
        ((android.widget.TextView) edit.findViewById(R.id.et_ecg_sn)).setText("8800000000000002");
        Thread.sleep(1100);
        edit.findViewById(R.id.tv_submit).performClick();
        Ui.awaitToast("成功绑定设备");
        assertEquals("8800000000000002", ToolsContext.obtainStringValueByKey(app, "FILE_NAME_USER", "KEY_BIND_DEVICE_SN"));
    }

    /** What the camera would see: a QR image of the text, handed to the scanner by its setting. */
    private static void hand(String text) throws Exception {
        File f = File.createTempFile("ribbon", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The QR image is 400 by 400 pixels, saved as PNG, a lossless format for which the
            // quality argument is ignored.
            CodeUtils.createImage(text, 400, 400, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("zxing.image", f.getPath());
    }

    /** LE5, LE6: a family member is added (its form checked), listed, opened and deleted; the server keeps five at most. */
    @Test
    public void addListAndDeleteAFamilyMember() throws Exception {
        LeadMainActivity main = Ui.start(LeadMainActivity.class, new Intent());
        Ui.await(() -> LeadMainActivity.user_id);
        Ui.tap(main, R.id.rl_choose_name);
        shown(R.id.lead_add_family).findViewById(R.id.lead_add_family).performClick();
        LeadAddUserActivity add = Ui.next(LeadAddUserActivity.class);
        // An empty form stops at the missing name.
        Ui.tap(add, R.id.lead_btn_save);
        Ui.awaitToast("请输入姓名");
        Ui.type(add, R.id.lead_et_name, "王五");
        Ui.tap(add, R.id.rb_sex_woman);
        Ui.type(add, R.id.lead_et_contact, "王六");
        // Ten digits make the emergency phone invalid; the eleven-digit number typed next is
        // accepted.
        Ui.type(add, R.id.lead_et_phone, "1390000000");
        Thread.sleep(1100);
        Ui.tap(add, R.id.lead_btn_save);
        Ui.awaitToast("请输入正确的紧急联系人电话");
        Ui.type(add, R.id.lead_et_phone, "13900000001");
        add.onDateSet(null, 1990, 0, 2);
        Screens.save(add, "le6-add");
        Thread.sleep(1100);
        Ui.tap(add, R.id.lead_btn_save);
        Ui.awaitToast("添加成功");

        Thread.sleep(1100);
        Ui.tap(main, R.id.rl_choose_name);
        shown(R.id.iv_family).findViewById(R.id.iv_family).performClick();
        LeadFamilyActivity family = Ui.next(LeadFamilyActivity.class);
        // With one of five places used, the header reports one added and four still allowed.
        Ui.await(() -> Screens.texts(family).contains("已添加1人，还能添加4人"));
        // The row starts with the name and 女 for the chosen sex; the age that follows depends on
        // today's date.
        assertTrue(Screens.texts(family).stream().anyMatch(t -> t.startsWith("王五(女，")));
        Screens.save(family, "le5-family");
        Ui.tapText(family.findViewById(R.id.recycler), "查看报告");
        Intent reports = Ui.asked(LeadAssessListActivity.class);
        // A family member's reports open with INTENT_MAIN_USER set to false.
        assertEquals(false, reports.getBooleanExtra(LeadAssessListActivity.INTENT_MAIN_USER, true));
        Ui.tapText(family.getWindow().getDecorView(), "删除");
        Ui.awaitToast("删除成功");
        Ui.await(() -> Screens.texts(family).contains("已添加0人，还能添加5人"));

        // the server keeps five added members at most
        LeadApi api = RetrofitClient.getInstance().create(LeadApi.class);
        // Five members are added straight through the API, each with code 0, which fills the limit
        // so that the form's sixth save is refused.
        for (int i = 0; i < 5; i++) {
            com.brarivik.lead_ecg_module.bean.UserRequest r = new com.brarivik.lead_ecg_module.bean.UserRequest();
            // Members are attached to the ECG user id, not the platform id.
            r.setParentUserId(String.valueOf(LeadMainActivity.user_id));
            r.setName("成员" + i);
            r.setSex("male");
            r.setBirth("2000-01-01");
            assertEquals(0, api.addFamilyUser(r).blockingFirst().getCode());
        }
        Thread.sleep(1100);
        Ui.tap(main, R.id.rl_choose_name);
        shown(R.id.lead_add_family).findViewById(R.id.lead_add_family).performClick();
        LeadAddUserActivity sixth = Ui.next(LeadAddUserActivity.class);
        Ui.type(sixth, R.id.lead_et_name, "赵七");
        Ui.tap(sixth, R.id.rb_sex_man);
        Ui.type(sixth, R.id.lead_et_contact, "赵八");
        Ui.type(sixth, R.id.lead_et_phone, "13900000002");
        sixth.onDateSet(null, 1990, 0, 2);
        Ui.tap(sixth, R.id.lead_btn_save);
        Ui.awaitToast("最多添加5位家庭成员");
    }

    /** LE5: the user's own row tells its name and age, as its profile gives them to the platform at each login. */
    @Test
    public void theFamilyListTellsTheUsersOwnAge() throws Exception {
        // Logs in twice with the same phone: first with only a birth date, then with the name
        // added, so the platform user picks up the name at the later login.
        Patient patient = new Patient();
        patient.setLogin_name(Ui.newPhone());
        patient.setBirth_day("1990-1-2");
        // Clearing user_id lets the await below see when the login has completed.
        SDKUtils.user_id = null;
        SDKUtils.login(patient, null);
        Ui.await(() -> SDKUtils.user_id != null);
        patient.setPatient_name("陈静怡"); // the name given in 个人信息 after the first login
        SDKUtils.user_id = null;
        SDKUtils.login(patient, null);
        Ui.await(() -> SDKUtils.user_id != null);
        LeadMainActivity main = Ui.start(LeadMainActivity.class, new Intent());
        Ui.await(() -> LeadMainActivity.user_id);
        Ui.tap(main, R.id.rl_choose_name);
        shown(R.id.iv_family).findViewById(R.id.iv_family).performClick();
        LeadFamilyActivity family = Ui.next(LeadFamilyActivity.class);
        // The age is the number of whole years since 1990-01-02, computed with Period; on the day
        // before the birthday it is one less. No sex was set, so the row shows 保密.
        int age = Period.between(LocalDate.of(1990, 1, 2), LocalDate.now()).getYears();
        Ui.await(() -> Screens.texts(family).contains("陈静怡(保密，" + age + "岁)"));
        Screens.save(family, "le5-own-age");
    }

    /** An uploaded recording of the logged-in user, as LE4 leaves one: its app_ecg_id. */
    private static String recording(String symptoms) throws Exception {
        LeadApi api = RetrofitClient.getInstance().create(LeadApi.class);
        // Looks up the ECG user for the logged-in patient and stores it in the static field the
        // screens read.
        Long id = api.checkUserId(SDKUtils.user_id, SDKUtils.modelUser.getUserName(), null, null, null, null, null).blockingFirst().getData().getUser_id();
        LeadMainActivity.user_id = id;
        // Registers a measurement with the given symptoms and a fixed collector serial; the
        // returned app_ecg_id names it for the upload.
        CheckResult c = api.checkBluetooth(String.valueOf(id), symptoms, "0", "", "8800000000000001").blockingFirst().getData();
        File f = new File("src/test/resources/lead-ecg.txt");
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), f);
        // The map key embeds the file name in the part name, so the multipart part carries a
        // filename; a non-zero code fails the test.
        assertEquals(0, api.uploadPlayResult(MultipartBody.Part.createFormData("app_ecg_id", c.getApp_ecg_id()),
                Collections.singletonMap("file\";filename=\"" + f.getName(), body),
                MultipartBody.Part.createFormData("ecg_id", "ECG1")).blockingFirst().getCode());
        return c.getApp_ecg_id();
    }

    /** LE8: an assessment awaiting payment asks for package "3"; bought, it applies for the doctor's diagnosis, whose report opens. */
    @Test
    public void applyForADiagnosisWithABoughtPackage() throws Exception {
        // The symptom string, trailing comma included, is shown on the detail screen as it stands.
        recording("胸闷,胸痛,");
        LeadAssessListActivity list = Ui.start(LeadAssessListActivity.class, new Intent()
                .putExtra(LeadAssessListActivity.INTENT_USER_KEY, String.valueOf(LeadMainActivity.user_id))
                .putExtra(LeadAssessListActivity.INTENT_MAIN_USER, true));
        Ui.await(() -> Screens.texts(list).contains("待支付"));
        Ui.tapText(list.getWindow().getDecorView(), "待支付");
        LeadAssessDetailActivity detail = Ui.next(LeadAssessDetailActivity.class);
        Ui.await(() -> Screens.texts(detail).contains("申请诊断(剩余0次)"));
        assertTrue(Screens.texts(detail).contains("胸闷,胸痛,"));
        // With 0 uses left, the apply button stays disabled until a package is bought.
        assertEquals(false, detail.findViewById(R.id.btn_confirm).isEnabled());

        Ui.tap(detail, R.id.btn_pay);
        ActivityServiceChoose choose = Ui.next(ActivityServiceChoose.class);
        Ui.await(() -> Screens.texts(choose).contains("十二导联评估单次"));
        Ui.tapText(choose.getWindow().getDecorView(), "十二导联评估单次");
        Ui.tap(choose, com.brarivik.base_module.R.id.btn_confirm);
        Ui.await(() -> Screens.dialog(choose) != null);
        // Choosing the payment method only asks for the web page; the order is then marked paid on
        // the server directly.
        Ui.tapText(Screens.dialog(choose).getWindow().getDecorView(), "医保");
        Ui.asked(ActivityX5Web.class);
        ServiceEndpoints.pay(server, ServiceEndpoints.lastOrderId(server, SDKUtils.user_id));
        // leaving the pay result calls its refresh listener, this detail
        ActivityPaySuccess.refreshListener.refreshView();
        Ui.await(() -> detail.findViewById(R.id.btn_confirm).isEnabled());
        assertTrue(Screens.texts(detail).contains("申请诊断(剩余1次)"));
        Ui.tap(detail, R.id.btn_confirm);
        Ui.awaitToast("申请成功，请等待医生诊断");
        Ui.await(() -> Screens.texts(detail).contains("请等待医生判读"));
        Ui.await(() -> Screens.texts(list).contains("待判读"));
        Screens.save(detail, "le8-detail");

        // The server records the doctor's conclusion on the latest record, and the same refresh
        // listener then reloads the detail.
        LeadEndpoints.diagnose(server, LeadEndpoints.lastRecord(server, SDKUtils.user_id), "窦性心律，正常心电图");
        ActivityPaySuccess.refreshListener.refreshView();
        Ui.await(() -> Screens.texts(detail).contains("窦性心律，正常心电图"));
        Ui.tap(detail, R.id.btn_look);
        // The report opens in the document reader with a URL extra.
        assertNotNull(Ui.asked(ActivityTbsReader.class).getExtras().getString("tbs_url"));
    }

    /** LE9: the playback screen, opened by its class, downloads the recording and then switches its card views. */
    @Test
    public void playBackADownloadedRecording() throws Exception {
        recording("");
        // Two recordings exist; the URL names the second one's app_ecg_id under the local server's
        // ecgdata path.
        String url = "http://127.0.0.1:" + server.port() + "/api/ecgdata/" + recording("乏力,");
        LeadPlaybackActivity play = Ui.start(LeadPlaybackActivity.class, new Intent().putExtra(LeadPlaybackActivity.FILTER_BIN_KEY, url));
        // A click listener on the 12-card view shows that the download has finished and that view
        // switching is wired.
        Ui.await(() -> play.findViewById(R.id.card12ViewContent).hasOnClickListeners());
        Screens.save(play, "le9-playback");
    }
}
