/*
 * Seeds one blood-pressure, one glucose and one oxygen reading for the platform user through each
 * module's Retrofit API, then opens the trend screen by route and checks that each tab shows its
 * reading. Every upload ends in blockingFirst, so all three are stored before the screen loads.
 * Tabs are switched by tapping their titles, and each tab's text is awaited before the next tab is
 * tapped.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.base_module.SDKUtils;
import com.brarivik.bp_module.api.BPApi;
import com.brarivik.bp_module.bean.BPUploadRecordRequest;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Health trends show the patient's blood-pressure, glucose and oxygen records in tabs. */
@RunWith(HospitalTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealthTrendActivityTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Test
    public void trendsShowTheStoredReadingsPerTab() throws Exception {
        Ui.platformLogin();
        BPUploadRecordRequest r = new BPUploadRecordRequest();
        r.setUserId(SDKUtils.user_id);
        r.setSsyResult("142");
        r.setSzyResult("91");
        r.setXlResult("66");
        // Dated one minute before now, so the reading lies before the moment the trend screen
        // loads.
        r.setMeasureTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 60_000)));
        RetrofitClient.getInstance().create(BPApi.class).manualRecord(r).blockingFirst();
        long now = System.currentTimeMillis();
        // The glucose call takes positional strings; 6.8 is the value later shown as 6.8mmol/L.
        RetrofitClient.getInstance().create(com.brarivik.bg_module.api.BGApi.class).confrimData(SDKUtils.user_id, "SD",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now - 60_000)), "6.8", "0", "", "1").blockingFirst();
        // Unlike the other two uploads, the oxygen record takes its time as epoch milliseconds; 96
        // and 71 reappear as 96 % and 71 bpm.
        RetrofitClient.getInstance().create(com.brarivik.bo_module.api.BOApi.class).addRecord(SDKUtils.user_id, "96", "71", now - 60_000, "1", "0").blockingFirst();
        ARouter.getInstance().build("/activity/health/trend").navigation();
        HealthTrendActivity a = Ui.next(HealthTrendActivity.class);
        // Blood pressure is the tab shown first: 142/91 and 66 from the upload above appear as two
        // lines of one text.
        Ui.await(() -> Screens.texts(a).contains("142/91 mmHg\n66 bpm"));
        Ui.tapText(a.getWindow().getDecorView(), "血糖");
        // 每日变化 is awaited before the value, so the glucose page is in place before its reading is
        // looked for.
        Ui.await(() -> Screens.texts(a).contains("每日变化"));
        Ui.await(() -> Screens.texts(a).contains("6.8mmol/L"));
        Ui.tapText(a.getWindow().getDecorView(), "血氧");
        Ui.await(() -> Screens.texts(a).contains("本年"));
        Ui.await(() -> Screens.texts(a).contains("96 %\n71 bpm"));
        // let the pager's page scroll finish
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Screens.save(a, "health-trend");
        assertTrue(Screens.texts(a).contains("健康趋势"));
    }
}
