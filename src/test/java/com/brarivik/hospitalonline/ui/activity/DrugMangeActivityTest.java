/*
 * Drives the drug screens under Robolectric against the app's test server. The first test builds
 * one order on the set screen (name, dose, a two-time frequency dialog whose times come from wheel
 * pickers, and a first time). It checks the order on the list and in a refresh broadcast, then
 * edits the dose and deletes the order, ending on the empty list again. The second test seeds an
 * order through the API, walks the month list, the weekly table and the day view, marks the 08:00
 * dose taken and waits for the table's statistics to change.
 */
package com.brarivik.hospitalonline.ui.activity;

import static com.brarivik.hospitalonline.ui.activity.HealthArchivesActivityTest.inDialog;
import static com.brarivik.hospitalonline.ui.activity.HealthArchivesActivityTest.login;
import static com.brarivik.hospitalonline.ui.activity.HealthArchivesActivityTest.open;
import static com.brarivik.hospitalonline.ui.activity.HealthArchivesActivityTest.tapIn;
import static com.brarivik.hospitalonline.ui.activity.HealthArchivesActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DrugAdviceItem;
import com.brarivik.hospitalonline.bean.DrugRecordDetailTableBean;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.hospitalonline.utils.DateStringUtils;
import com.brarivik.hospitalonline.utils.PaxzUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zyyoona7.wheel.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Drug orders (add, edit, delete) and the dose records made from them. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrugMangeActivityTest {

    /**
     * Runs after every test, so screens left open by one test are closed before the next one
     * starts.
     */
    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** Confirms the latest (bottom sheet) dialog, with the wheel of the id set to the position first (an hour on the hour). */
    private static void pick(int wheel, int position) throws Exception {
        // Works on the most recent dialog, so it must be called right after the tap that opened
        // the picker.
        Dialog d = ShadowDialog.getLatestDialog();
        // A wheel id of 0 touches no wheel and confirms the picker's default, as the first-time
        // picker is used below.
        if (wheel != 0) ((WheelView<?>) d.findViewById(wheel)).setSelectedItemPosition(position);
        // With the minute wheel at 0, hour position 8 gives 08:00 and 20 gives 20:00, the second
        // time later checked on the order list.
        if (wheel == R.id.wv_hour) ((WheelView<?>) d.findViewById(R.id.wv_minute)).setSelectedItemPosition(0);
        d.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // Keeps the next tap more than a second after this confirm; the edit flow pauses the same
        // way between its two taps.
        Thread.sleep(1100);
    }

    @Test
    public void ordersAreAddedWithTheirTimesEditedAndDeleted() throws Exception {
        login("{patient_name: '吴涛'}");
        DrugMangeActivity manage = open("/activity/drug/manage", DrugMangeActivity.class);
        // Row 0 of the manage grid opens the orders; row 1, used in the second test, opens the
        // dose records.
        tapRow(manage, R.id.rv, 0, R.id.iv);
        DrugAdviceActivity orders = Ui.next(DrugAdviceActivity.class);
        Ui.await(() -> Screens.texts(orders).contains("暂时没有您的用药记录"));
        Ui.tap(orders, R.id.btn_add);
        DrugAdviceSetActivity set = Ui.next(DrugAdviceSetActivity.class);
        // Saving the blank form is refused first for the missing drug name.
        Ui.tap(set, R.id.btn_add);
        Ui.awaitToast("请输入药品名称");
        Ui.type(set, R.id.et_drug_name, "阿司匹林");
        Ui.type(set, R.id.et_drug_dosage, "1片");
        Ui.tap(set, R.id.rl_drug_frequency);
        // The second frequency row gives two doses a day; confirming before any time is picked is
        // refused with the time-one toast.
        tapIn(inDialog(set, R.id.rv_num), 1, 0);
        inDialog(set, R.id.btn_confirm).performClick();
        Ui.awaitToast("请选择时间一");
        tapIn(inDialog(set, R.id.rv_time), 0, 0);
        pick(R.id.wv_hour, 8);
        tapIn(inDialog(set, R.id.rv_time), 1, 0);
        pick(R.id.wv_hour, 20);
        inDialog(set, R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2次/天", ((TextView) set.findViewById(R.id.tv_drug_frequency)).getText().toString());
        Ui.tap(set, R.id.rl_drug_first_time);
        pick(0, 0);
        Ui.tap(set, R.id.btn_add);
        Ui.awaitToast("添加成功");
        // The order list underneath reloads after the save and shows the drug, its second time and
        // its taking state.
        Ui.await(() -> Screens.texts(orders).contains("阿司匹林"));
        assertTrue(Screens.texts(orders).contains("【时间2】:  20:00"));
        assertTrue(Screens.texts(orders).contains("服用中"));
        // the reminder service is told to reload the orders
        assertTrue(org.robolectric.Shadows.shadowOf(orders.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> com.brarivik.hospitalonline.service.ServiceDrugManage.ACTION_REMIND_REFRESH.equals(i.getAction())));
        Screens.save(orders, "drug-advice");

        // edit: unlocked by the first tap, saved by the second
        tapRow(orders, R.id.rv, 0, 0);
        // Tapping the row opens the same set screen in edit mode, with fix and delete buttons.
        DrugAdviceSetActivity edit = Ui.next(DrugAdviceSetActivity.class);
        Ui.tap(edit, R.id.btn_fix);
        Ui.type(edit, R.id.et_drug_dosage, "2片");
        // The pause puts the second tap of the fix button more than a second after the first.
        Thread.sleep(1100);
        Ui.tap(edit, R.id.btn_fix);
        Ui.awaitToast("修改成功");
        // The list summary follows the new dose: 2 times a day, 2 tablets each time.
        Ui.await(() -> Screens.texts(orders).contains("每天2次/每次2片"));

        tapRow(orders, R.id.rv, 0, 0);
        DrugAdviceSetActivity delete = Ui.next(DrugAdviceSetActivity.class);
        Ui.tap(delete, R.id.btn_delete);
        inDialog(delete, R.id.tv_confirm).performClick();
        Ui.awaitToast("删除成功");
        Ui.await(() -> Screens.texts(orders).contains("暂时没有您的用药记录"));
    }

    @Test
    public void doseRecordsShowAdherenceAndAMissedDoseIsMarkedTaken() throws Exception {
        login("{patient_name: '郑丽'}");
        DrugAdviceItem order = new DrugAdviceItem();
        order.setUserId(SDKUtils.user_id);
        order.setDrugName("二甲双胍");
        order.setDrugRate("2");
        order.setDrugDose("1片");
        order.setReminderTime("08:00,20:00");
        // A first time two days back (2 × 86400000 ms) leaves past doses with none taken, hence
        // the 0% rate awaited below.
        order.setDrugFirstTime(System.currentTimeMillis() - 2 * 86400000L);
        // blockingFirst waits until the server has stored the order, before any screen opens.
        PaxzUtils.getPaxzApi().addOrUpdateDrugAdvice(order).blockingFirst();
        // Its first seven characters, year and month, make the month title; the whole string is
        // matched against table cells and the week range's end.
        String today = DateStringUtils.getDateString(System.currentTimeMillis(), "yyyy-MM-dd");

        DrugMangeActivity manage = open("/activity/drug/manage", DrugMangeActivity.class);
        tapRow(manage, R.id.rv, 1, R.id.iv);
        DrugRecordActivity months = Ui.next(DrugRecordActivity.class);
        Ui.await(() -> Screens.texts(months).contains(today.substring(0, 7) + "月用药管理"));
        tapRow(months, R.id.rv_record_list, 0, 0);
        DrugRecordDetailActivity detail = Ui.next(DrugRecordDetailActivity.class);
        TextView conclusion = detail.findViewById(R.id.tv_drug_conclusion);
        // Waits for the statistics of the opening week: no dose is taken yet, so the rate is 0%.
        Ui.await(() -> conclusion.getText().toString().contains("总体服药率为0%"));
        Screens.save(detail, "drug-record-detail");

        // the week of today, through the week picker
        Ui.tap(detail, R.id.rl_right);
        // The week picker's last entry is the week holding today, as the range ending on today
        // confirms.
        WheelView<?> weeks = ShadowDialog.getLatestDialog().findViewById(R.id.wv_single);
        pick(R.id.wv_single, weeks.getData().size() - 1);
        TextView range = detail.findViewById(R.id.tv_drug_date);
        Ui.await(() -> range.getText().toString().endsWith("至" + today));

        // Finds the table cell dated today by scanning the adapter's data in order; the loop
        // relies on the chosen week containing today.
        List<?> cells = ((BaseQuickAdapter<?, ?>) ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.rv_record_content)).getAdapter()).getData();
        int cell = 0;
        while (!today.equals(((DrugRecordDetailTableBean) cells.get(cell)).getDateStr())) cell++;
        tapRow(detail, R.id.rv_record_content, cell, 0);
        DrugRecordDetailDateActivity day = Ui.next(DrugRecordDetailDateActivity.class);
        // The day view lists the 08:00 dose as not taken until it is confirmed.
        Ui.await(() -> Screens.texts(day).contains("08:00未服用"));
        tapIn(day.findViewById(R.id.rv_time), 0, R.id.tv_update);
        assertEquals("确认08:00服用了二甲双胍吗？", ((TextView) inDialog(day, R.id.tv_content)).getText().toString());
        inDialog(day, R.id.tv_confirm).performClick();
        Ui.await(() -> Screens.texts(day).contains("08:00已服用"));
        Screens.save(day, "drug-record-date");
        // the table's statistics follow: 1 of the week's doses taken
        Ui.await(() -> conclusion.getText().toString().contains("实际服药共计1种,1次"));
    }
}
