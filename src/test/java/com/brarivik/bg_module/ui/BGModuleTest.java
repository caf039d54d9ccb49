/*
 * Drives the blood-glucose screens under Robolectric at a fixed 360×800 dp size. Each test logs in
 * first and closes every screen afterwards. One test enters readings by hand and checks three
 * things: the refusals before a value or slot is chosen, the grade a reading gets from its slot,
 * and the overwrite question when today's slot is already taken. The other tests cover a failing
 * count request, the standards dialog and the records pages. Readings sent straight through BGApi
 * bypass the screens, so the manager shows them only after its refresh.
 */
package com.brarivik.bg_module.ui;

import static com.brarivik.hospitalonline.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.bg_module.R;
import com.brarivik.bg_module.api.BGApi;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.HospitalServer;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The blood-glucose module against the replacement server. */
@RunWith(HospitalTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BGModuleTest {

    /**
     * Runs before every test; the uploads below send SDKUtils.user_id as the owner of each
     * reading.
     */
    @Before
    public void setUp() throws Exception {
        Ui.platformLogin();
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** The home grid's "血糖管理" opens the manager by its class name. */
    private static BGActivityManage manage() {
        return Ui.start(BGActivityManage.class, new Intent().setClassName("com.brarivik.hospitalonline", BGActivityManage.class.getName()));
    }

    /**
     * Searches the whole window for the tag; if no view carries it, findViewWithTag returns null
     * and the click throws, failing the test.
     */
    private static void tapTag(Activity a, String tag) {
        a.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    /** Scrolls the scale to the value; the scale reports its value when it is drawn. */
    private static void scrollTo(Activity a, float value) {
        // Renders the window into a 1080×1920 bitmap both before and after setting the value. The
        // first pass gives the scale a drawn state to move from, and the second makes it report
        // the new value, which the value text then shows.
        android.graphics.Canvas c = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888));
        a.getWindow().getDecorView().draw(c);
        ((com.brarivik.bg_module.widget.HorizontalBGScaleScrollView) a.findViewById(R.id.fragment_xt_measure_manual_xt_horizontalScale)).setCurScale(value);
        a.getWindow().getDecorView().draw(c);
    }

    private static String day(int daysAgo) {
        // Goes back daysAgo whole days of milliseconds from now, in the default time zone; the L
        // in 86400_000L makes the product a long, and day(1) yields yesterday's yyyy-MM-dd.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - daysAgo * 86400_000L));
    }

    private static void upload(String day, String time, String value, String slot) {
        // Stores a reading through the module's API rather than the screens, with measure way SD
        // and a time built as day, space, time and ":00". blockingFirst waits for the server's
        // answer, so the reading exists before the next step.
        RetrofitClient.getInstance().create(BGApi.class)
                .confrimData(SDKUtils.user_id, "SD", day + " " + time + ":00", value, "0", "", slot).blockingFirst();
    }

    @Test
    public void manualReadingIsGradedByItsSlotAndASecondOneInTheSlotAsksToOverwrite() throws Exception {
        BGActivityManage home = manage();
        // An empty account shows no last reading and a zero normal count; waiting for both makes
        // sure the first load has landed before anything is tapped.
        Ui.await(() -> "暂无记录".equals(text(home, R.id.bg_tv_last_status)) && "0次".equals(text(home, R.id.bg_activity_xy_manage_xy_normal_times_tv)));
        // Automatic measuring opens no screen here, only a toast.
        Ui.tapText(home.getWindow().getDecorView(), "自动测量");
        Ui.awaitToast("正在建设中...");
        Ui.tapText(home.getWindow().getDecorView(), "手动记录");
        BGActivityMeasureManual manual = Ui.next(BGActivityMeasureManual.class);
        // Confirming before the scale has been moved is refused with a toast asking for a valid
        // value.
        Ui.tap(manual, R.id.fragment_xt_measure_manual_confirm_btn);
        Ui.awaitToast("请输入正确的血糖值!");
        scrollTo(manual, 9f);
        Ui.await(() -> text(manual, R.id.fragment_xt_measure_manual_xt_val).startsWith("9.0"));
        // no time slot chosen yet
        Thread.sleep(1000);
        // With a value but no slot, confirm is refused with a toast asking for the status.
        Ui.tap(manual, R.id.fragment_xt_measure_manual_confirm_btn);
        Ui.awaitToast("请选择状态信息");
        // The status3 tag picks the slot the result names as after breakfast, and the in-two-hours
        // box narrows it, so 9.0 is checked against the two-hour range up to 11.1 and graded
        // normal.
        tapTag(manual, "status3");
        Ui.tap(manual, R.id.chk_in2hour);
        Thread.sleep(1000);
        Ui.tap(manual, R.id.fragment_xt_measure_manual_confirm_btn);
        // 9.0 within two hours after breakfast is normal (up to 11.1)
        Screens.save(manual, "bg-manual");
        BGActivityRecordResult result = Ui.next(BGActivityRecordResult.class);
        assertEquals("血糖正常", text(result, R.id.tv_info_type));
        assertEquals("早餐后(2h内)", text(result, R.id.tv_status));
        // the counts and the last reading come in two answers
        Ui.await(() -> "1次".equals(text(home, R.id.bg_activity_xy_manage_xy_normal_times_tv)) && "早餐后(2h内)".equals(text(home, R.id.bg_tv_frequency)));

        // the same slot again, later than two hours: asks to overwrite, and 9.0 is then high
        BGActivityMeasureManual again = Ui.start(BGActivityMeasureManual.class, new Intent());
        // the day's readings mark their slots
        Ui.await(() -> again.getWindow().getDecorView().findViewWithTag("status3").isSelected());
        // The second manual screen starts from its own default, so the scale is moved to 9.0
        // again.
        scrollTo(again, 9f);
        Ui.await(() -> text(again, R.id.fragment_xt_measure_manual_xt_val).startsWith("9.0"));
        // This time the in-two-hours box is left alone, so the same 9.0 in the same slot falls in
        // the later-than-two-hours case and grades high.
        tapTag(again, "status3");
        Ui.tap(again, R.id.fragment_xt_measure_manual_confirm_btn);
        // The slot already holds today's reading, so confirm raises a dialog instead of saving;
        // the latest dialog is that question.
        android.app.Dialog ask = Ui.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertTrue(ask.isShowing());
        // Overwriting replaces the earlier reading rather than adding one: the manager's high
        // count becomes 1 while the normal count drops back to 0.
        Ui.tapText(ask.getWindow().getDecorView(), "覆盖");
        BGActivityRecordResult high = Ui.next(BGActivityRecordResult.class);
        assertEquals("血糖偏高", text(high, R.id.tv_info_type));
        Ui.await(() -> "1次".equals(text(home, R.id.bg_activity_xy_manage_xy_high_times_tv)));
        assertEquals("0次", text(home, R.id.bg_activity_xy_manage_xy_normal_times_tv));
        Screens.save(home, "bg-manage");

        // the day's records
        Ui.tap(again, R.id.fragment_xt_measure_manual_dayrecord);
        // The manual screen, still open beneath the result, leads to the day's list, where the
        // overwritten reading shows as high.
        BGActivityRecordList list = Ui.next(BGActivityRecordList.class);
        Ui.await(() -> Screens.texts(list).contains("偏高"));
    }

    @Test
    public void aCountTheServerCannotAnswerIsTold() throws Exception {
        String count = "cs_server/mobile/user/xt/record/queryXtRecordCount.do";
        // Saves the count path's handler before routing it to null, which makes the manager's
        // count request fail with the expected toast. finally puts the handler back even if the
        // toast never comes.
        java.util.function.Function<HospitalServer.Req, Object> served = HospitalTestRunner.server().handler(count);
        HospitalTestRunner.server().route(count, null);
        try {
            manage();
            Ui.awaitToast("获取数据失败");
        } finally {
            HospitalTestRunner.server().route(count, served);
        }
    }

    @Test
    public void glucoseStandardOpensFromTheManager() throws Exception {
        BGActivityManage home = manage();
        Ui.tap(home, R.id.bg_activity_xy_manage_xy_standard_btn);
        Ui.await(() -> Screens.dialog(home) != null);
        // The standard lists the post-meal range 3.9 to 11.1, the range that grades 9.0 normal in
        // the manual test.
        assertTrue(Screens.texts(home).toString().contains("餐后2小时内：3.9–11.1 mmol/L 为正常"));
        Ui.tapText(Screens.dialog(home).getWindow().getDecorView(), "我知道了");
        Ui.await(() -> Screens.dialog(home) == null);
    }

    @Test
    public void recordsShowTheDailyCurveMealsAndTable() throws Exception {
        BGActivityManage home = manage();
        // the first load's counts are in: a late answer would otherwise be taken for the refresh's
        Ui.await(() -> "暂无记录".equals(text(home, R.id.bg_tv_last_status)) && "0次".equals(text(home, R.id.bg_activity_xy_manage_xy_normal_times_tv)));
        // Today's 07:00 and 09:30 readings use slots 2 and 3, and yesterday's 07:10 and 10:00
        // readings use the same slots; the meal comparison below pairs them as before and after
        // breakfast.
        upload(day(0), "07:00", "5.2", "2");
        upload(day(0), "09:30", "7.4", "3");
        upload(day(1), "07:10", "6.6", "2");
        upload(day(1), "10:00", "9.9", "3");
        // the manager's refresh shows what was stored meanwhile
        Ui.tap(home, R.id.rl_right);
        Ui.awaitToast("刷新成功");
        assertEquals("2次", text(home, R.id.bg_activity_xy_manage_xy_normal_times_tv));
        Ui.tapText(home.getWindow().getDecorView(), "测量记录");
        BGActivityRecordDetail rec = Ui.next(BGActivityRecordDetail.class);
        // Today's page lists 7.4 and 5.2 plus 6.3, their mean: (5.2 + 7.4) / 2 = 6.3.
        Ui.await(() -> Screens.texts(rec).contains("7.4mmol/L"));
        assertTrue(Screens.texts(rec).contains("5.2mmol/L"));
        assertTrue(Screens.texts(rec).contains("6.3mmol/L"));
        Screens.save(rec, "bg-day");
        // another day picked: that day's readings
        Ui.tap(rec, R.id.lyt_select_day);
        Intent pick = Ui.asked(com.brarivik.base_module.ui.ActivityDateTime.class);
        // The picker's answer carries yesterday at noon in the date extra, and the day page
        // reloads with yesterday's low of 6.6 and high of 9.9.
        shadowOf(rec).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("date", day(1) + " 12:00"));
        Ui.await(() -> "6.6mmol/L".equals(text(rec, R.id.tv_low_value)));
        assertEquals("9.9mmol/L", text(rec, R.id.tv_high_value));
        Ui.tapText(rec.getWindow().getDecorView(), "餐前/餐后");
        // the week's breakfasts: highest 9.9, lowest 5.2, largest rise 3.3
        Ui.await(() -> Screens.texts(rec).contains("9.9mmol/L"));
        // The 3.3 rise is yesterday's 9.9 − 6.6; today's 7.4 − 5.2 = 2.2 is smaller.
        assertTrue(Screens.texts(rec).contains("3.3mmol/L"));
        Ui.tapText(rec.getWindow().getDecorView(), "表格记录");
        Ui.await(() -> Screens.texts(rec).contains("9.9"));
        Screens.save(rec, "bg-form");
    }
}
