/*
 * Drives the blood-oxygen screens under Robolectric after a login and closes every screen after
 * each test. The manual test checks the refusals for a missing or a future date, then saves and
 * rates a reading one below the default. The automatic test feeds readings through
 * OximeterManager.offer before each start tap. The last two tests cover the standards dialog and a
 * records list filled through BOApi.
 */
package com.brarivik.bo_module.ui;

import static com.brarivik.hospitalonline.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.ui.ActivityDateTime;
import com.brarivik.bo_module.R;
import com.brarivik.bo_module.api.BOApi;
import com.brarivik.bo_module.oximeter.OximeterManager;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The blood-oxygen module against the replacement server. */
@RunWith(HospitalTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BOModuleTest {

    @Before
    public void setUp() throws Exception {
        Ui.platformLogin();
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** The home grid's "血氧管理" opens the manager by its class name. */
    private static BOActivityManage manage() {
        return Ui.start(BOActivityManage.class, new Intent().setClassName("com.brarivik.hospitalonline", BOActivityManage.class.getName()));
    }

    @Test
    public void manualReadingIsRatedAndCountedOnTheManager() throws Exception {
        BOActivityManage home = manage();
        // A fresh account shows 0% as the last saturation, and waiting on it lets the first load
        // arrive before any tap.
        Ui.await(() -> "0%".equals(text(home, R.id.bo_tv_last_xueyang_rate)));
        Ui.tapText(home.getWindow().getDecorView(), "手动记录");
        BOActivityMeasureManual manual = Ui.next(BOActivityMeasureManual.class);
        // the scales take their defaults 100 ms after the screen opens
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        Ui.await(() -> "95".equals(text(manual, R.id.tv_bo)));
        // One minus tap lowers the default 95 to 94.
        Ui.tap(manual, R.id.iv_bo_minus);
        Ui.await(() -> "94".equals(text(manual, R.id.tv_bo)));
        // Submitting before any measuring time is picked is refused.
        Ui.tap(manual, R.id.tv_bo_submit);
        Ui.awaitToast("请选择日期");
        Ui.tap(manual, R.id.ll_bo_select_time);
        Ui.asked(ActivityDateTime.class);
        String later = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(System.currentTimeMillis() + 3600_000));
        // The picker is only asked for, and its answer is handed straight to the manual screen: an
        // hour ahead of now, which is refused as a future time.
        shadowOf(manual).receiveResult(new Intent(manual, ActivityDateTime.class), Activity.RESULT_OK, new Intent().putExtra("date", later));
        Thread.sleep(1000);
        Ui.tap(manual, R.id.tv_bo_submit);
        Ui.awaitToast("选择的测量时间不能大于当前时间!");
        Ui.tap(manual, R.id.ll_bo_select_time);
        Ui.asked(ActivityDateTime.class);
        // Ten minutes ago (600 000 ms) passes the future-time check.
        String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(System.currentTimeMillis() - 600_000));
        shadowOf(manual).receiveResult(new Intent(manual, ActivityDateTime.class), Activity.RESULT_OK, new Intent().putExtra("date", time));
        Thread.sleep(1000);
        Ui.tap(manual, R.id.tv_bo_submit);
        BOActivityRecordDetail detail = Ui.next(BOActivityRecordDetail.class);
        assertEquals("94", text(detail, R.id.tv_bo));
        // 94 falls in the 90 to 94 band that the standard calls low, and the manager's flat-times
        // counter takes the reading.
        assertEquals("偏低", text(detail, R.id.tv_status));
        Ui.await(() -> "94%".equals(text(home, R.id.bo_tv_last_xueyang_rate)));
        assertEquals("偏低", text(home, R.id.bo_tv_last_status));
        assertEquals("1次", text(home, R.id.bo_activity_manage_flat_times_tv));
        Screens.save(home, "bo-manage");
    }

    @Test
    public void autoMeasureUploadsAValidOximeterReading() throws Exception {
        // Location permissions are granted to the application before the automatic screen opens,
        // since Android has tied Bluetooth scanning to them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        BOActivityManage home = manage();
        Ui.tapText(home.getWindow().getDecorView(), "自动测量");
        BOActivityMeasureAuto auto = Ui.next(BOActivityMeasureAuto.class);
        // no finger in the oximeter: the reading is refused and nothing is uploaded
        OximeterManager.offer("OXI-1", "00:11:22:33:44:66", new int[]{0, 0});
        Ui.tap(auto, R.id.bo_measure_auto_start_iv);
        Ui.awaitToast("血氧仪读数无效，请重新测量");
        // getRecordNumber's data is still null, showing that the refused reading never reached the
        // server.
        assertEquals(null, RetrofitClient.getInstance().create(BOApi.class).getRecordNumber(SDKUtils.user_id).blockingFirst().getData());
        // Two readings are offered, 96 with pulse 75 and then 93 with 78. The detail shows 93 and
        // the screen shows 78, so the last pair is the one saved.
        OximeterManager.offer("OXI-1", "00:11:22:33:44:66", new int[]{96, 75}, new int[]{93, 78});
        Thread.sleep(1100);
        Ui.tap(auto, R.id.bo_measure_auto_start_iv);
        BOActivityRecordDetail detail = Ui.next(BOActivityRecordDetail.class);
        assertEquals("93", text(detail, R.id.tv_bo));
        assertEquals("偏低", text(detail, R.id.tv_status));
        assertEquals("78", text(auto, R.id.bo_measure_auto_pulse_tv));
        Screens.save(auto, "bo-auto");
        Ui.await(() -> "93%".equals(text(home, R.id.bo_tv_last_xueyang_rate)));
        Ui.tapText(home.getWindow().getDecorView(), "测量记录");
        BOActivityRecordList list = Ui.next(BOActivityRecordList.class);
        // A list row shows saturation and pulse on two lines.
        Ui.await(() -> Screens.texts(list).contains("93 %\n78 bpm"));
    }

    @Test
    public void oxygenStandardOpensFromTheManager() throws Exception {
        BOActivityManage home = manage();
        Ui.tap(home, R.id.bo_activity_bo_manage_standard_btn);
        Ui.await(() -> Screens.dialog(home) != null);
        // The same 90 to 94 low band rates the 93 and 94 readings in the other tests.
        assertTrue(Screens.texts(home).toString().contains("90%–94% 为偏低"));
        Ui.tapText(Screens.dialog(home).getWindow().getDecorView(), "我知道了");
        Ui.await(() -> Screens.dialog(home) == null);
    }

    @Test
    public void recordsShowSummaryChartAndList() throws Exception {
        BOApi api = RetrofitClient.getInstance().create(BOApi.class);
        long now = System.currentTimeMillis();
        // Two readings are stored through the API, with times given as epoch millis one and two
        // minutes back; the list fetches both when it opens.
        api.addRecord(SDKUtils.user_id, "97", "72", now - 60_000, "1", "0").blockingFirst();
        api.addRecord(SDKUtils.user_id, "88", "104", now - 120_000, "2", "0").blockingFirst();
        BOActivityManage home = manage();
        Ui.tapText(home.getWindow().getDecorView(), "测量记录");
        BOActivityRecordList list = Ui.next(BOActivityRecordList.class);
        Ui.await(() -> Screens.texts(list).contains("97 %\n72 bpm"));
        assertTrue(Screens.texts(list).contains("88 %\n104 bpm"));
        // Each row carries a rating word, and low and normal both appear.
        Ui.await(() -> Screens.texts(list).contains("低"));
        assertTrue(Screens.texts(list).contains("正常"));
        Screens.save(list, "bo-records");
    }
}
