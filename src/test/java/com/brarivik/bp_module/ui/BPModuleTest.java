package com.brarivik.bp_module.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.ui.ActivityDateTime;
import com.brarivik.bp_module.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Jobs BP1-BP10: the blood-pressure module against the replacement server. */
@RunWith(HospitalTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BPModuleTest {

    @Before
    public void setUp() throws Exception {
        SDKUtils.user_id = null;
        SDKUtils.login(Ui.newPhone(), null);
        Ui.await(() -> SDKUtils.user_id != null);
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** The home grid's "血压管理" opens the manager by its class name. */
    private static BPActivityManage manage() throws Exception {
        return Ui.start(BPActivityManage.class, new Intent().setClassName("com.brarivik.hospitalonline", BPActivityManage.class.getName()));
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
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
        Intent picked = new Intent().putExtra("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - 3600_000)));
        assertEquals(ActivityDateTime.class.getName(), shadowOf(manual).getNextStartedActivityForResult().intent.getComponent().getClassName());
        shadowOf(manual).receiveResult(new Intent(manual, ActivityDateTime.class), Activity.RESULT_OK, picked);
        for (int i = 0; i < 30; i++) Ui.tap(manual, R.id.fragment_xy_measure_manual_high_right);
        for (int i = 0; i < 15; i++) Ui.tap(manual, R.id.fragment_xy_measure_manual_low_right);
        Screens.save(manual, "bp-manual");
        Ui.tap(manual, R.id.fragment_xy_measure_manual_confirm_btn);
        BPActivityRecordDetail detail = Ui.next(BPActivityRecordDetail.class);
        Ui.await(() -> "150".equals(text(detail, R.id.bp_tv_ssy)));
        assertEquals("1级高血压(轻度)", text(detail, R.id.tv_xy_standard_name));
        assertEquals("1级\n轻度", text(detail, R.id.tv_xy_status));
        Ui.await(() -> "150/95".equals(text(home, R.id.bp_tv_data)));
        assertEquals("1次", text(home, R.id.bp_activity_xy_manage_xy_one_times_tv));
        assertEquals("0次", text(home, R.id.bp_activity_xy_manage_xy_normal_times_tv));
        Screens.save(home, "bp-manage");
    }

    @Test
    public void gradingStandardOpensFromTheManager() throws Exception {
        BPActivityManage home = manage();
        Ui.tap(home, R.id.bp_activity_xy_manage_xy_standard_btn);
        Ui.await(() -> Screens.dialog(home) != null);
        assertTrue(Screens.texts(home).toString().contains("单纯收缩期高血压：收缩压 ≥140 且舒张压 <90 mmHg"));
        Ui.tapText(Screens.dialog(home).getWindow().getDecorView(), "我知道了");
        Ui.await(() -> Screens.dialog(home) == null);
    }
}
