/*
 * Exercises the peritoneal-dialysis screens against HospitalServer. They cover device binding; the
 * daily exchange list, editor and day pager; and the urine, weight and blood-pressure entries that
 * feed the monthly history. Each test first logs in through Ui.platformLogin, so SDKUtils.user_id
 * is the patient the server answers for, and open() starts the module home and taps an entry to
 * reach a screen. The helpers only read state: loaded() watches this screen's loading dialogs,
 * rows() and data() read RecyclerView adapters, and tapInDialog() presses a view in whichever
 * dialog is showing.
 */
package com.brarivik.kidney_dialysis_module.ui.activity;

import static com.brarivik.hospitalonline.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.widget.MyLoadingDialog;
import com.brarivik.bp_module.api.BPApi;
import com.brarivik.bp_module.bean.BPUploadRecordRequest;
import com.brarivik.bp_module.ui.BPActivityMeasureManual;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.kidney_dialysis_module.R;
import com.brarivik.kidney_dialysis_module.api.KidneyApi;
import com.brarivik.kidney_dialysis_module.bean.KidneyRecordMonthItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.HospitalServer;
import server.KidneyEndpoints;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The peritoneal-dialysis module against the replacement server. */
@RunWith(HospitalTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KidneyDialysisTest {
    /**
     * Today as yyyy-MM-dd in the default zone; record titles and the history's day labels use this
     * form, so the assertions can match them.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() throws Exception {
        // A fresh platform login before every test; calling it again mid-test switches to another
        // patient, as the binding test does.
        login();
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    private static void login() throws Exception {
        Ui.platformLogin();
    }

    /** AllFuncActivity's "腹膜透析" opens the home by newInstance; each entry is then tapped there. */
    private static <T extends Activity> T open(String entry, Class<T> type) throws Exception {
        // The home is started directly with an explicit component under the app package. The entry
        // text is then tapped on its decor view, and the activity it launches is returned.
        KidneyManageActivity home = Ui.start(KidneyManageActivity.class, new Intent().setClassName("com.brarivik.hospitalonline",
                KidneyManageActivity.class.getName()));
        Ui.tapText(home.getWindow().getDecorView(), entry);
        return Ui.next(type);
    }

    private static void tapInDialog(Activity a, int id) throws Exception {
        Dialog d = Ui.await(() -> {
            // Prefers the dialog the activity tracks and otherwise takes the latest dialog
            // Robolectric recorded. Returning null keeps Ui.await waiting until one is visible.
            Dialog shown = Screens.dialog(a) != null ? Screens.dialog(a) : ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() ? shown : null;
        });
        d.findViewById(id).performClick();
        Ui.await(() -> true);
    }

    /** The screen's requests are answered: its loading dialog (shown by each, closed by the first to end) is closed. */
    private static boolean loaded(Activity a) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only MyLoadingDialogs whose base context is this activity count, so another screen's
            // loading dialog does not make this one look busy.
            if (d instanceof MyLoadingDialog && d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == a) return false;
        }
        return true;
    }

    private static int rows(Activity a, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(id)).getAdapter();
        // A RecyclerView with no adapter yet counts as zero rows, so a wait on the count works
        // before the first load.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void bindsAndUnbindsAMachineAndReadsTheNotice() throws Exception {
        KidneyDeviceActivity device = open("透析设备", KidneyDeviceActivity.class);
        // The notice title appears once the notice has loaded, which marks the screen as ready for
        // input.
        Ui.await(() -> "腹膜透析注意事项".equals(text(device, R.id.tv_notice_title)));
        Ui.tap(device, R.id.btn_confirm);
        // Confirming with an empty field is refused with a toast.
        Ui.awaitToast("请输入设备编号");
        // The surrounding spaces are trimmed: the bound text below reads PD-7001 without them.
        Ui.type(device, R.id.ed_device, " PD-7001 ");
        Thread.sleep(1000);
        Ui.tap(device, R.id.btn_confirm);
        Ui.await(() -> "您已绑定设备：PD-7001".equals(text(device, R.id.tv_notice)));
        // ll_unbind is the not-bound layout: hidden while bound, shown for a patient with no
        // device and again after unbinding.
        assertEquals(View.GONE, device.findViewById(R.id.ll_unbind).getVisibility());
        Screens.save(device, "kidney-device");
        // another patient can't take a bound machine
        String first = SDKUtils.user_id;
        login();
        KidneyDeviceActivity other = Ui.start(KidneyDeviceActivity.class, new Intent());
        Ui.await(() -> other.findViewById(R.id.ll_unbind).getVisibility() == View.VISIBLE);
        Ui.type(other, R.id.ed_device, "PD-7001");
        Ui.tap(other, R.id.btn_confirm);
        Ui.awaitToast("该设备已被其他用户绑定");
        // Restores the owner so that the unbind made on the first screen is sent as the patient
        // who bound the machine.
        SDKUtils.user_id = first;
        Thread.sleep(1000);
        Ui.tap(device, R.id.btn_un_bind);
        Ui.await(() -> device.findViewById(R.id.ll_unbind).getVisibility() == View.VISIBLE);
        Ui.awaitToast("解绑成功");
    }

    @Test
    public void addsEditsAndPagesThroughADaysExchanges() throws Exception {
        // Binds PD-8001 through the API directly, then gives the server one machine exchange at
        // 00:00 today. The remaining arguments are passed as they stand.
        RetrofitClient.getInstance().create(KidneyApi.class).bindDialysisDevice(SDKUtils.user_id, "PD-8001", null).blockingFirst();
        assertTrue(KidneyEndpoints.machineRecord(HospitalTestRunner.server(), "PD-8001", today + " 00:00", "2000", "2100", "150", "1"));
        KidneyRecordActivity list = open("透析记录", KidneyRecordActivity.class);
        // One row: the machine's exchange makes today's day item.
        Ui.await(() -> rows(list, R.id.rv_recorder) == 1);
        assertTrue(Screens.texts(list).contains(today + "腹膜透析记录"));
        // a new exchange by hand: the start time is required
        Ui.tap(list, R.id.tv_add);
        KidneyReceiveActivity add = Ui.next(KidneyReceiveActivity.class);
        // Saving before a start time is picked is refused with a toast.
        Ui.tap(add, R.id.tv_add);
        Ui.awaitToast("请选择开始时间");
        Ui.tap(add, R.id.ll_kidney_date);
        // The picker's finish button accepts the time it shows, which becomes the start time.
        tapInDialog(add, R.id.tv_finish);
        Ui.tap(add, R.id.rl_calcium);
        // The third calcium option; the read-only view later shows this exchange as 2.5%低钙.
        tapInDialog(add, R.id.tv_3);
        Ui.type(add, R.id.et_filling, "2000");
        Ui.type(add, R.id.et_drainage, "2300");
        Screens.save(add, "kidney-receive");
        Thread.sleep(1000);
        Ui.tap(add, R.id.tv_add);
        Ui.awaitToast("保存成功");
        Ui.await(add::isFinishing);
        // the list reloads: the day now holds two exchanges; the machine's one opens first and can be edited
        Ui.await(() -> data(list).size() == 1 && data(list).get(0).getRecord_count() == 2);
        // The day item is kept so the editor and the pager can be opened directly with it as
        // init_data later.
        KidneyRecordMonthItem day = data(list).get(0);
        Screens.save(list, "kidney-records");
        Ui.tapText(list.getWindow().getDecorView(), today + "腹膜透析记录");
        KidneyReceiveActivity edit = Ui.next(KidneyReceiveActivity.class);
        Ui.await(() -> "1.5%高钙".equals(text(edit, R.id.tv_calcium)));
        assertEquals("记录1", text(edit, R.id.tv_current));
        // Changing the filling to 1800 is the edit checked later in both the read-only editor and
        // the pager.
        Ui.type(edit, R.id.et_filling, "1800");
        Ui.tap(edit, R.id.tv_add);
        Ui.await(edit::isFinishing);
        Ui.await(() -> loaded(list)); // the list's reload of this month, which would overwrite another month's
        // the exchange entered by hand is read-only
        KidneyReceiveActivity again = Ui.start(KidneyReceiveActivity.class, new Intent().putExtra("init_data", day));
        Ui.await(() -> "1800".equals(text(again, R.id.et_filling)));
        // tv_next moves to the second exchange, the one entered by hand, which shows without the
        // save button.
        Ui.tap(again, R.id.tv_next);
        Ui.await(() -> "记录2".equals(text(again, R.id.tv_current)));
        assertEquals("2.5%低钙", text(again, R.id.tv_calcium));
        assertEquals(View.GONE, again.findViewById(R.id.tv_add).getVisibility());
        // KD5: the orphan day pager, opened by its class
        KidneyRecordDetailActivity detail = Ui.start(KidneyRecordDetailActivity.class, new Intent().putExtra("init_data", day));
        Ui.await(() -> text(detail, R.id.tv_filling_amount).contains("1800"));
        assertEquals("1.5% / 高钙", text(detail, R.id.tv_glucose));
        Screens.save(detail, "kidney-record-detail");
        // a next that the server can't answer leaves 记录1 shown; the next tap still asks for 记录2
        java.util.function.Function<HospitalServer.Req, Object> served = HospitalTestRunner.server().handler("cs_server/dialysis/detail");
        // Routing the detail endpoint to null makes the next page request fail. The saved handler
        // is restored in finally, so the later steps get normal answers even if the toast never
        // comes.
        HospitalTestRunner.server().route("cs_server/dialysis/detail", null);
        try {
            Ui.tap(detail, R.id.tv_next);
            Ui.awaitToast("获取数据失败");
        } finally {
            HospitalTestRunner.server().route("cs_server/dialysis/detail", served);
        }
        Thread.sleep(600);
        Ui.tap(detail, R.id.tv_next);
        Ui.await(() -> "记录2".equals(text(detail, R.id.tv_current)));
        // the month picker reloads the month it shows; last month holds nothing
        String month = text(list, R.id.tv_current_month);
        Ui.tap(list, R.id.tv_current_month);
        tapInDialog(list, R.id.tv_confirm);
        // All four conditions must hold together: the picker is closed, loading is done, there is
        // one day item and the month label is the same.
        Ui.await(() -> Screens.dialog(list) == null && loaded(list) && data(list).size() == 1 && month.equals(text(list, R.id.tv_current_month)));
        Ui.tap(list, R.id.tv_last_month);
        // Last month has no records, and its label differs from the remembered one.
        Ui.await(() -> data(list).isEmpty() && !month.equals(text(list, R.id.tv_current_month)));
        Thread.sleep(600);
        Ui.tap(list, R.id.tv_next_month);
        // Going forward returns to the current month and its single day item.
        Ui.await(() -> data(list).size() == 1 && month.equals(text(list, R.id.tv_current_month)));
    }

    @Test
    public void urineWeightAndBloodPressureShowInTheMonthsHistory() throws Exception {
        KidneyUrineActivity urine = open("尿量记录", KidneyUrineActivity.class);
        // A newly logged-in patient starts with a total of 0.
        Ui.await(() -> "0".equals(text(urine, R.id.tv_total)));
        Ui.tap(urine, R.id.tv_save);
        Ui.awaitToast("请输入尿量");
        // The leading zero is dropped: 0300 is added as 300, and 250 then brings the total to 550
        // over two rows.
        Ui.type(urine, R.id.et_urine, "0300");
        Thread.sleep(1000);
        Ui.tap(urine, R.id.tv_save);
        Ui.await(() -> "300".equals(text(urine, R.id.tv_total)));
        Ui.type(urine, R.id.et_urine, "250");
        Thread.sleep(1000);
        Ui.tap(urine, R.id.tv_save);
        Ui.await(() -> "550".equals(text(urine, R.id.tv_total)) && rows(urine, R.id.recycler) == 2);
        Screens.save(urine, "kidney-urine");

        KidneyWeightActivity weight = open("体重记录", KidneyWeightActivity.class);
        Ui.tap(weight, R.id.tv_save);
        Ui.awaitToast("请输入您的体重");
        // 65.555 has three decimals and leaves the field empty, while 65.5 is accepted.
        Ui.type(weight, R.id.et_weight, "65.555");
        assertEquals("", text(weight, R.id.et_weight));
        Ui.type(weight, R.id.et_weight, "65.5");
        Ui.tap(weight, R.id.rl_status);
        // tv_normal in the status dialog gives the status read back as 留腹体重 on reopening.
        tapInDialog(weight, R.id.tv_normal);
        Thread.sleep(1000);
        Ui.tap(weight, R.id.tv_save);
        Ui.await(weight::isFinishing);
        KidneyWeightActivity reopened = open("体重记录", KidneyWeightActivity.class);
        // Reopening loads today's saved weight back into the form.
        Ui.await(() -> "65.5".equals(text(reopened, R.id.et_weight)));
        assertEquals("留腹体重", text(reopened, R.id.tv_status));

        // KD8: the home's blood-pressure entry is bp_module's manual screen, whose reading the history lists
        open("血压记录", BPActivityMeasureManual.class);
        // The reading is posted through BPApi directly, not through the manual screen's form. Its
        // measure time is now, so it falls in this month's history.
        BPUploadRecordRequest bp = new BPUploadRecordRequest();
        bp.setUserId(SDKUtils.user_id);
        bp.setMeasureWay("1");
        bp.setMeasureTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        bp.setSsyResult("132");
        bp.setSzyResult("84");
        bp.setXlResult("72");
        RetrofitClient.getInstance().create(BPApi.class).manualRecord(bp).blockingFirst();

        KidneyManageActivity home = Ui.start(KidneyManageActivity.class, new Intent());
        // tv_right on the home opens the monthly history.
        Ui.tap(home, R.id.tv_right);
        HistoryListActivity history = Ui.next(HistoryListActivity.class);
        // the four pages (all kept alive) list this month's days, open
        Ui.await(() -> Screens.texts(history).containsAll(java.util.Arrays.asList("550毫升", "65.5公斤", "留腹体重", "132/84", "72")));
        Ui.tapText(history.getWindow().getDecorView(), "尿量");
        // Tapping today's date on the urine page folds that day away, hiding its 550毫升 line.
        Ui.tapText(history.getWindow().getDecorView(), today);
        Ui.await(() -> !Screens.texts(history).contains("550毫升"));
        Screens.save(history, "kidney-history");
        // last month holds none of them
        Ui.tap(history, R.id.tv_last);
        // Last month holds no blood-pressure reading, so 132/84 disappears.
        Ui.await(() -> !Screens.texts(history).contains("132/84"));
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<KidneyRecordMonthItem> data(KidneyRecordActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv_recorder);
        // The cast relies on the list's adapter being a BaseQuickAdapter of day items.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<KidneyRecordMonthItem, ?>) rv.getAdapter()).getData();
    }
}
