/*
 * Drives the blood-pressure screens under Robolectric after a login and closes every screen after
 * each test. Manual entry steps the values with the arrow buttons from defaults of 120/80, and the
 * tests check the refusals for a missing or future time and for a systolic value not above the
 * diastolic. Automatic measuring takes readings from BluetoothManager.offer and saves them only
 * from a meter the platform accepts. Readings stored through BPApi feed the statistics, day and
 * night pages and the reports. The report tests buy a package through ServiceEndpoints to unlock a
 * doctor's assessment, which BPEndpoints.assess then writes.
 */
package com.brarivik.bp_module.ui;

import static com.brarivik.hospitalonline.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.ui.ActivityDateTime;
import com.brarivik.base_module.ui.ActivityServiceChoose;
import com.brarivik.bp_module.R;
import com.brarivik.bp_module.iknet.iknetbluetoothlibrary.BluetoothManager;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import server.ServiceEndpoints;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The blood-pressure module against the replacement server. */
@RunWith(HospitalTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BPModuleTest {

    @Before
    public void setUp() throws Exception {
        Ui.platformLogin();
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** The home grid's "血压管理" opens the manager by its class name. */
    private static BPActivityManage manage() throws Exception {
        return Ui.start(BPActivityManage.class, new Intent().setClassName("com.brarivik.hospitalonline", BPActivityManage.class.getName()));
    }

    private static String getString(Activity a, int id) {
        return a.getString(id);
    }

    @Test
    public void manualReadingShowsItsGradeAndCountsOnTheManager() throws Exception {
        BPActivityManage home = manage();
        Ui.await(() -> "暂无记录".equals(text(home, R.id.bp_tv_last_info)));
        Ui.tapText(home.getWindow().getDecorView(), "手动记录");
        BPActivityMeasureManual manual = Ui.next(BPActivityMeasureManual.class);
        Ui.await(() -> "120".equals(text(manual, R.id.fragment_xy_measure_manual_xy_high_val)));
        // no time chosen yet: refused before sending
        Ui.tap(manual, R.id.fragment_xy_measure_manual_confirm_btn);
        Ui.awaitToast("请选择记录时间");
        Ui.tap(manual, R.id.fragment_xy_measure_manual_select_date);
        Ui.asked(ActivityDateTime.class);
        // One hour before now (3 600 000 ms), so the time is accepted.
        Intent picked = new Intent().putExtra("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - 3600_000)));
        shadowOf(manual).receiveResult(new Intent(manual, ActivityDateTime.class), Activity.RESULT_OK, picked);
        // Each right arrow raises its value by one: 30 taps take systolic from 120 to 150, and 15
        // take diastolic from 80 to 95.
        for (int i = 0; i < 30; i++) Ui.tap(manual, R.id.fragment_xy_measure_manual_high_right);
        for (int i = 0; i < 15; i++) Ui.tap(manual, R.id.fragment_xy_measure_manual_low_right);
        Screens.save(manual, "bp-manual");
        Thread.sleep(1000);
        Ui.tap(manual, R.id.fragment_xy_measure_manual_confirm_btn);
        BPActivityRecordDetail detail = Ui.next(BPActivityRecordDetail.class);
        Ui.await(() -> "150".equals(text(detail, R.id.bp_tv_ssy)));
        // 150/95 falls in grade 1 hypertension, shown both as its name and as a two-line badge.
        assertEquals("1级高血压(轻度)", text(detail, R.id.tv_xy_standard_name));
        assertEquals("1级\n轻度", text(detail, R.id.tv_xy_status));
        Ui.await(() -> "150/95".equals(text(home, R.id.bp_tv_data)));
        // The grade-1 counter takes the reading while the normal counter stays at 0.
        assertEquals("1次", text(home, R.id.bp_activity_xy_manage_xy_one_times_tv));
        assertEquals("0次", text(home, R.id.bp_activity_xy_manage_xy_normal_times_tv));
        Screens.save(home, "bp-manage");
    }

    @Test
    public void manualReadingInTheFutureOrWithSystolicNotAboveDiastolicIsRefused() throws Exception {
        BPActivityManage home = manage();
        Ui.tapText(home.getWindow().getDecorView(), "手动记录");
        BPActivityMeasureManual manual = Ui.next(BPActivityMeasureManual.class);
        // Waiting on the diastolic default of 80 makes sure the screen has filled in its values.
        Ui.await(() -> "80".equals(text(manual, R.id.fragment_xy_measure_manual_xy_low_val)));
        Ui.tap(manual, R.id.fragment_xy_measure_manual_select_date);
        Ui.asked(ActivityDateTime.class);
        Intent future = new Intent().putExtra("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 3600_000)));
        shadowOf(manual).receiveResult(new Intent(manual, ActivityDateTime.class), Activity.RESULT_OK, future);
        // A time is picked this time, but an hour ahead, and it is refused before saving.
        Ui.tap(manual, R.id.fragment_xy_measure_manual_confirm_btn);
        Ui.awaitToast("选择的测量时间不能大于当前时间!");
        Thread.sleep(1000);
        Ui.tap(manual, R.id.fragment_xy_measure_manual_select_date);
        Ui.asked(ActivityDateTime.class);
        Intent past = new Intent().putExtra("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - 3600_000)));
        shadowOf(manual).receiveResult(new Intent(manual, ActivityDateTime.class), Activity.RESULT_OK, past);
        // 40 left taps take systolic from 120 down to 80, equal to the diastolic 80, so the check
        // that systolic must be strictly greater refuses it.
        for (int i = 0; i < 40; i++) Ui.tap(manual, R.id.fragment_xy_measure_manual_high_left);
        Ui.await(() -> "80".equals(text(manual, R.id.fragment_xy_measure_manual_xy_high_val)));
        Ui.tap(manual, R.id.fragment_xy_measure_manual_confirm_btn);
        Ui.awaitToast("收缩压应大于舒张压");
        // nothing saved: no record detail opens
        assertEquals(null, shadowOf(manual).getNextStartedActivity());
    }

    @Test
    public void gradingStandardOpensFromTheManager() throws Exception {
        BPActivityManage home = manage();
        Ui.tap(home, R.id.bp_activity_xy_manage_xy_standard_btn);
        Ui.await(() -> Screens.dialog(home) != null);
        // The standard includes isolated systolic hypertension: systolic at least 140 with
        // diastolic under 90.
        assertTrue(Screens.texts(home).toString().contains("单纯收缩期高血压：收缩压 ≥140 且舒张压 <90 mmHg"));
        Ui.tapText(Screens.dialog(home).getWindow().getDecorView(), "我知道了");
        Ui.await(() -> Screens.dialog(home) == null);
    }

    private static void measure(BPActivityMeasureAuto auto) {
        Ui.tap(auto, R.id.bp_fragment_xy_measure_auto_start_measure_iv);
    }

    @Test
    public void autoMeasureUploadsTheMetersReadingOnlyFromAKnownMeter() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        BPActivityManage home = manage();
        // The first offered meter, named BP-X, reads 118, 76 and 70, and the platform's device
        // check refuses it.
        BluetoothManager.offer("BP-X", "00:11:22:33:44:99", 118, 76, 70);
        Ui.tapText(home.getWindow().getDecorView(), "自动测量");
        BPActivityMeasureAuto auto = Ui.next(BPActivityMeasureAuto.class);
        // The test waits until the device-validation request has reached the server and the start
        // button has gone back to its start tip, which is how a refusal leaves the page.
        measure(auto);
        // refused by the platform: the page is reset, nothing is uploaded
        Ui.await(() -> HospitalTestRunner.server().requests.contains("cs_server/mobile/btDevice/validateMobileDevice.do")
                && getString(auto, R.string.bp_fragment_xy_measure_start_measure_tip).equals(text(auto, R.id.bp_fragment_xy_measure_auto_start_measure_btn)));
        // A second meter, BP-Meter at another address, offers the same reading, and the platform
        // accepts it; the sleep puts the second start tap more than a second after the first.
        BluetoothManager.offer("BP-Meter", "00:11:22:33:44:55", 118, 76, 70);
        Thread.sleep(1100);
        measure(auto);
        BPActivityRecordDetail detail = Ui.next(BPActivityRecordDetail.class);
        Ui.await(() -> "118".equals(text(detail, R.id.bp_tv_ssy)));
        // 118/76 grades as normal pressure, and the manager then shows it as the last reading.
        assertEquals("正常血压", text(detail, R.id.tv_xy_standard_name));
        Ui.await(() -> "118/76".equals(text(home, R.id.bp_tv_data)));
        Screens.save(auto, "bp-auto");
    }

    /**
     * hoursAgo is turned into milliseconds as a long: 30 hours gives 108 000 000 ms, a reading
     * from the day before.
     */
    private void upload(int ssy, int szy, int hoursAgo) {
        uploadAt(ssy, szy, System.currentTimeMillis() - hoursAgo * 3600_000L);
    }

    private void uploadAt(int ssy, int szy, long time) {
        // Builds the upload with a fixed pulse of 72, measure way SD and the time formatted to the
        // second; blockingFirst waits for the server to store it.
        com.brarivik.bp_module.bean.BPUploadRecordRequest r = new com.brarivik.bp_module.bean.BPUploadRecordRequest();
        r.setUserId(SDKUtils.user_id);
        r.setSsyResult("" + ssy);
        r.setSzyResult("" + szy);
        r.setXlResult("72");
        r.setMeasureWay("SD");
        r.setMeasureTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
        com.brarivik.base_module.http.RetrofitClient.getInstance().create(com.brarivik.bp_module.api.BPApi.class).manualRecord(r).blockingFirst();
    }

    @Test
    public void recordsShowStatisticsChartAndList() throws Exception {
        BPActivityManage home = manage();
        Ui.await(() -> "暂无记录".equals(text(home, R.id.bp_tv_last_info)));
        // Stores 130/85 now and 110/70 thirty hours ago, while the manager still shows no record.
        upload(130, 85, 0);
        upload(110, 70, 30);
        // the manager's refresh shows what was stored meanwhile
        Ui.tap(home, R.id.rl_right);
        Ui.awaitToast("刷新成功!");
        // After the refresh, the newest reading, 130/85, is the last one shown.
        assertEquals("130/85", text(home, R.id.bp_tv_data));
        Ui.tapText(home.getWindow().getDecorView(), "测量记录");
        BPActivityRecordStatistics st = Ui.next(BPActivityRecordStatistics.class);
        // The statistics hold both readings plus 120/78, their mean: (130 + 110) / 2 = 120 and (85
        // + 70) / 2 = 77.5, shown as 78; every pulse is the fixed 72.
        Ui.await(() -> Screens.texts(st).contains("130/85 mmHg\n72 bpm"));
        assertTrue(Screens.texts(st).contains("110/70 mmHg\n72 bpm"));
        assertTrue(Screens.texts(st).contains("120/78 mmHg\n72 bpm"));
        // today's list
        Ui.await(() -> Screens.texts(st).contains("130 / 85"));
        // The list shows only today, so the reading from thirty hours ago is absent.
        assertTrue(!Screens.texts(st).contains("110 / 70"));
        Screens.save(st, "bp-records");
    }

    /** The highest reading shown on the statistics page of the given day type (null: all). */
    private static String highest(BPActivityRecordStatistics st, String dayType) {
        // Walks the page's fragments for a FragmentBPRecord whose dayType matches. Objects.equals
        // lets a null dayType match the all-readings page, and null comes back while no fragment
        // matches.
        for (androidx.fragment.app.Fragment f : st.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentBPRecord && java.util.Objects.equals(dayType, ((FragmentBPRecord) f).dayType)) {
                return ((android.widget.TextView) f.getView().findViewById(R.id.tv_high_value)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void dayAndNightPagesShowTheirOwnReadings() throws Exception {
        // Both readings fall on yesterday's date, at 10 and 22 o'clock, and keep the current
        // minutes and seconds.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, -1);
        c.set(java.util.Calendar.HOUR_OF_DAY, 10);
        uploadAt(110, 70, c.getTimeInMillis());
        c.set(java.util.Calendar.HOUR_OF_DAY, 22);
        uploadAt(150, 95, c.getTimeInMillis());
        BPActivityRecordStatistics st = Ui.start(BPActivityRecordStatistics.class, new Intent());
        // The day page shows 110/70 and the night page 150/95, so each page keeps to its own
        // hours, while the all-readings page's highest is 150/95.
        Ui.await(() -> "110/70 mmHg\n72 bpm".equals(highest(st, "day")));
        Ui.await(() -> "150/95 mmHg\n72 bpm".equals(highest(st, "night")));
        assertEquals("150/95 mmHg\n72 bpm", highest(st, null));
    }

    @Test
    public void reportAssessmentNeedsABoughtPackage() throws Exception {
        // A 135/88 reading from an hour ago gives the report list data to show.
        upload(135, 88, 1);
        BPActivityManage home = manage();
        Ui.tapText(home.getWindow().getDecorView(), "血压报告");
        BPActivityReport reports = Ui.next(BPActivityReport.class);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String from = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 2 * 86400_000L));
        // The report is labelled with a span from two days back to today, both dates as yyyy-MM-dd
        // joined by a dash, and it starts unassessed.
        Ui.await(() -> Screens.texts(reports).contains(from + "-" + today));
        assertTrue(Screens.texts(reports).contains("未评估"));
        Ui.tapText(reports.getWindow().getDecorView(), from + "-" + today);
        BPActivityReportDetail detail = Ui.next(BPActivityReportDetail.class);
        // With no package, the assessment button shows 0 left.
        Ui.await(() -> Screens.texts(detail).contains("申请评估(剩余0次)"));
        assertTrue(Screens.texts(detail).contains("135"));
        Screens.save(detail, "bp-report-detail");
        // no package: buy one through the package chooser ("2")
        Ui.tap(detail, R.id.btn_pay);
        // The pay button only asks for the package chooser, with device type 2; the purchase
        // itself is made on the server below.
        assertEquals("2", Ui.asked(ActivityServiceChoose.class).getStringExtra("device_type"));
        ServiceEndpoints.pay(HospitalTestRunner.server(), orderFor());
        // The detail is closed and opened again with its own intent so that it loads the package
        // count afresh, now 12 left.
        detail.finish();
        BPActivityReportDetail again = Ui.start(BPActivityReportDetail.class, detail.getIntent());
        Ui.await(() -> Screens.texts(again).contains("申请评估(剩余12次)"));
        // Applying for the assessment shows a toast, the detail switches to waiting, and the list
        // marks the report as in progress.
        Ui.tap(again, R.id.btn_confirm);
        Ui.awaitToast("已申请医生评估");
        Ui.await(() -> Screens.texts(again).contains("医生评估中，请耐心等待"));
        Ui.await(() -> Screens.texts(reports).contains("评估中"));
        // the doctor's assessment shows on the report
        server.BPEndpoints.assess(HospitalTestRunner.server(), String.valueOf(again.getIntent().getIntExtra("id", 0)), "王医生", "血压控制良好", "继续每日监测");
        // The detail is reopened once more to load the assessment that BPEndpoints.assess wrote
        // for this report id.
        again.finish();
        BPActivityReportDetail assessed = Ui.start(BPActivityReportDetail.class, again.getIntent());
        Ui.await(() -> Screens.texts(assessed).contains("评估医生：王医生"));
        assertTrue(Screens.texts(assessed).contains("血压控制良好"));
        Screens.save(assessed, "bp-report-assessed");
    }

    @Test
    public void reportPayPageAsksTheAssessmentWithABoughtPackage() throws Exception {
        upload(128, 82, 1);
        // Reads the id of the first report in the list the server returns, the report for the
        // 128/82 reading just stored.
        int id = com.brarivik.base_module.http.RetrofitClient.getInstance().create(com.brarivik.bp_module.api.BPApi.class)
                .getReportList(1, 1, 10, SDKUtils.user_id).blockingFirst().getData().get(0).getId();
        // no caller in the app: opened by its class with the report's id
        BPActivityReportPay pay = Ui.start(BPActivityReportPay.class,
                new Intent(RuntimeEnvironment.getApplication(), BPActivityReportPay.class).putExtra("reportId", id));
        Screens.save(pay, "bp-report-pay");
        // A long press on the QR image applies for the assessment, and without a package it is
        // refused.
        pay.findViewById(R.id.ig_QR_code).performLongClick();
        Ui.awaitToast("请先购买血压服务套餐");
        // After paying, the same long press succeeds.
        ServiceEndpoints.pay(HospitalTestRunner.server(), orderFor());
        pay.findViewById(R.id.ig_QR_code).performLongClick();
        Ui.awaitToast("已申请医生评估");
        // the page closes half a second later
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertTrue(pay.isFinishing());
        BPActivityReport reports = Ui.start(BPActivityReport.class, new Intent());
        // The reports page opens on its own and shows the report as being assessed. The package
        // now has 11 left, one fewer than the 12 a fresh package shows in the other report test.
        Ui.await(() -> Screens.texts(reports).contains("评估中"));
        // the package's services left, one used
        Ui.await(() -> Screens.texts(reports).contains("套餐剩余11次"));
    }

    /** A paid order of the BP quarter package, as the package chooser would make it. */
    private String orderFor() {
        // Asks for pay info as the chooser would, then reads back the order id the server keeps
        // for this user; callers pay that order through ServiceEndpoints.pay.
        com.brarivik.base_module.http.RetrofitClient.getInstance().create(com.brarivik.base_module.http.BaseApi.class)
                .getPayInfo(22, SDKUtils.user_id, "2").blockingFirst();
        return ServiceEndpoints.lastOrderId(HospitalTestRunner.server(), SDKUtils.user_id);
    }
}
