/*
 * Robolectric tests of the appointment screens against the in-process server. Each test seeds the
 * server with a patient's bookings and orders as JSON built by apt and orders. It opens a screen
 * by login and tab taps, or by an ARouter path through detail, and drives it with Ui. It then
 * asserts on visible texts, dialogs, asked intents and the server's stored state read through
 * Orders.state. Times are epoch seconds relative to NOW, so a booking made 31 minutes before NOW
 * is already past its payment window. setUp presets preferences; tearDown closes every screen and
 * clears the session.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Orders;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.hospitalonline.uikit.ui.ChatMessageActivity;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.LocalMsgService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.authsdk.AuthSDKApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.HospitalServer;

/** My appointments (online and offline), their detail, cancel, refund, rating, the visit history and the waiting room. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppointmentManageActivityTest {
    /**
     * Read once per test instance; tests keep their data apart through fresh phone numbers and apt
     * ids.
     */
    private final HospitalServer server = HospitalTestRunner.server();
    /**
     * Epoch seconds taken once when the class loads; every test times its bookings and orders from
     * it.
     */
    private static final long NOW = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "splash_privacy", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "show_mac", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "last_version_code", 202303200);
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** A booking as the booking screens store it (times in seconds). */
    static String apt(String id, String doctor, String status, long made) {
        // Every booking shares the fixed fields apart from id, doctor, status and made time.
        // Status '00' shows the unpaid label and any other status shows the visited one. The visit
        // time is one day after NOW. The order id is O plus the apt id, and %<s repeats it for
        // his_tradeno, so apt("P1", ...) links to order OP1. Tests edit the result with
        // String.replace, for example on "12.5" or "period_id: 1", so those substrings must stay
        // as written.
        return String.format("{apt_id: '%s', category: '0', category_str: '专家门诊', regular_id: '1', patient_name: '张晓明',"
                + " pay_value: 12.5, status: '%s', status_str: '%s', apt_time: %d, apt_diagnose_time: %d, period_id: 1,"
                + " dept_id: '2', dept_name: '心血管内科', doctor_id: '5', doctor_name: '%s', positional_title: '主任医师',"
                + " order_id: 'O%s', his_tradeno: 'O%<s'}", id, status, "00".equals(status) ? "待支付" : "已就诊", made, NOW + 86400, doctor, id);
    }

    /**
     * Builds a JSON array of unpaid orders, each with id O plus the given id, type 01, 1250 cents
     * and insert time NOW. A comma is added only once the builder holds more than the opening
     * bracket, so orders("A", "B") gives two comma-separated entries and orders() gives [].
     */
    static String orders(String... ids) {
        StringBuilder b = new StringBuilder("[");
        for (String id : ids) b.append(b.length() > 1 ? "," : "").append(Orders.order("O" + id, "01", "专家门诊", 1250, "00", NOW));
        return b.append("]").toString();
    }

    /**
     * Navigates by route with appointment_id set, then starts whichever activity the app asked for
     * and fails if its class is not type.
     */
    private static <T extends android.app.Activity> T detail(String id, Class<T> type) throws Exception {
        ARouter.getInstance().build("/activity/appointment/detail").withString("appointment_id", id).navigation();
        return Ui.next(type);
    }

    /**
     * Polls until the view shows exactly the text; contentEquals compares the CharSequence as it
     * is.
     */
    private static void awaitText(android.app.Activity a, int id, String text) throws Exception {
        Ui.await(() -> text.contentEquals(((TextView) a.findViewById(id)).getText()));
    }

    @Test
    public void theMeTabListsMyAppointmentsAndAnUnpaidOneIsCancelled() throws Exception {
        String phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        // The phone makes the ids unique on the shared server; id + 1 just appends the digit 1.
        String id = "M" + phone;
        // Two unpaid bookings, one made at NOW and one 31 minutes earlier, each with its matching
        // order.
        server.store(phone, "{patient_name: '张晓明', appointments: [" + apt(id + 1, "王建国", "00", NOW) + ","
                + apt(id + 2, "李明", "00", NOW - 31 * 60) + "], orders: " + orders(id + 1, id + 2) + "}");
        LoginActivityTest.login(phone, "Abcd1234");
        MainActivity m = Ui.next(MainActivity.class);
        Ui.tapText(m.getWindow().getDecorView(), "我的");
        Ui.tap(m, R.id.ll_appointment_record);
        AppointmentManageActivity a = Ui.next(AppointmentManageActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        // Polls until both bookings are in the adapter.
        Ui.await(() -> rv.getAdapter().getItemCount() == 2);
        // the one made 31 minutes ago was not paid in time
        assertTrue(Screens.texts(a).containsAll(java.util.Arrays.asList("王建国", "李明", "已关闭", "待支付")));
        Screens.save(a, "appointment-manage");

        Ui.tapText(rv, "王建国");
        AppointmentDetailActivity d = Ui.next(AppointmentDetailActivity.class);
        // pay_value 12.5 is shown with the currency sign and one decimal.
        awaitText(d, R.id.tv_fee, "¥12.5");
        Screens.save(d, "appointment-detail");
        Ui.tap(d, R.id.tv_cancel);
        // The confirm dialog is found through the activity's dialog fragments, and its button is
        // clicked directly.
        Screens.dialog(d).findViewById(R.id.tv_confirm).performClick();
        Ui.awaitToast("取消成功");
        // The cancel is checked on the server, where the booking's status is now 30.
        assertTrue(Orders.state(phone).contains("\"status\":\"30\""));
        // a closed one can no longer be cancelled
        AppointmentDetailActivity closed = detail(id + 2, AppointmentDetailActivity.class);
        awaitText(closed, R.id.tv_status, "已关闭");
        assertEquals("订单超过30分钟未支付，交易已关闭！", ((TextView) closed.findViewById(R.id.tv_status_notice)).getText().toString());
    }

    @Test
    public void anUnpaidAppointmentIsPaidInTheCashierAtItsLatestFee() throws Exception {
        // Orders.patient makes the new session the app's, so no login screen runs.
        String phone = Orders.patient("{appointments: [" + apt("P1", "王建国", "00", NOW) + "], orders: " + orders("P1") + "}");
        AppointmentDetailActivity d = detail("P1", AppointmentDetailActivity.class);
        // The main button's label shows that the detail has loaded the booking as unpaid.
        awaitText(d, R.id.btn_to_wait_room, "立即支付");
        // the hospital changes the fee: paying asks to confirm it, and the detail reloads
        server.store(phone, "{appointments: [" + apt("P1", "王建国", "00", NOW).replace("12.5", "15") + "], orders: ["
                + Orders.order("OP1", "01", "专家门诊", 1500, "00", NOW) + "]}");
        // The server now holds a fee of 15 and a 1500-cent order, so paying meets a fee different
        // from the one shown and a dialog appears.
        Ui.tap(d, R.id.btn_to_wait_room);
        // Ui.await returns the dialog itself once Screens.dialog finds a showing one.
        Dialog check = Ui.await(() -> Screens.dialog(d));
        Screens.save(d, "appointment-pay-check");
        check.findViewById(R.id.tv_confirm_button).performClick();
        // After confirming, the detail reloads, and the new fee 15 is shown as ¥15.0.
        awaitText(d, R.id.tv_fee, "¥15.0");
        Thread.sleep(1100); // one tap a second
        Ui.tap(d, R.id.btn_to_wait_room);
        // The cashier is the web screen, asked with the order id as an extra and not started.
        assertEquals("OP1", Ui.asked(X5WebActivity.class).getStringExtra("order_id"));
    }

    /** The waiting room's page of the booking. */
    private static android.view.View room(WaitRoomActivity w, String id) {
        // Each booking has its own fragment page, matched by the apt id its tv_apt_id shows; a
        // page whose view is not created yet is skipped. This returns null until the page exists,
        // which keeps Ui.await polling.
        for (androidx.fragment.app.Fragment f : w.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && id.contentEquals(((TextView) f.getView().findViewById(R.id.tv_apt_id)).getText())) return f.getView();
        }
        return null;
    }

    private static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void theWaitingRoomShowsTheDoctorsQueue() throws Exception {
        // another patient's booking with the same doctor and day is in the visit: the doctor sees number 1
        Orders.patient("{appointments: [" + apt("W0", "王建国", "02", NOW).replace("period_id: 1", "period_id: 1, apt_seq: 1") + "]}");
        // This patient's two bookings are with the same doctor: W1 at seq 3, already face-checked
        // with detect_result '1', and W2 at seq 4 without it.
        String phone = Orders.patient("{regulars: [{regular_id: 1, regular_name: '张晓明', regular_type: '1', is_main: '1'}], appointments: ["
                + apt("W1", "王建国", "00", NOW).replace("period_id: 1", "period_id: 1, apt_seq: 3, detect_result: '1'") + ","
                + apt("W2", "王建国", "00", NOW).replace("period_id: 1", "period_id: 1, apt_seq: 4") + "], orders: " + orders("W1", "W2") + "}");
        // The order ids are O plus the apt ids, as orders() built them.
        server.markPaid("OW1");
        server.markPaid("OW2");
        AppointmentDetailActivity d = detail("W1", AppointmentDetailActivity.class);
        awaitText(d, R.id.btn_to_wait_room, "进入云诊间");
        Ui.tap(d, R.id.btn_to_wait_room);
        WaitRoomActivity w = Ui.next(WaitRoomActivity.class);
        android.view.View queued = Ui.await(() -> room(w, "W1"));
        // The current number comes from the first patient's booking W0, stored with status 02 and
        // seq 1.
        assertEquals("1 位", text(queued, R.id.tv_current_seq));
        assertEquals("3 号", text(queued, R.id.tv_my_seq));
        assertEquals("排队成功,请耐心等待医生呼叫", text(queued, R.id.tv_wait_notice));
        Screens.save(w, "wait-room");
        // the other booking is queued only after a face verification, which the face-auth stand-in passes for no one here
        android.view.View waiting = Ui.await(() -> room(w, "W2"));
        // W2 is not queued yet, so it shows no number of its own.
        assertEquals("- 号", text(waiting, R.id.tv_my_seq));
        ((androidx.viewpager.widget.ViewPager) w.findViewById(R.id.vp)).setCurrentItem(1, false);
        Screens.save(w, "wait-room-face");
        // The click is repeated inside the poll, because early taps may land before the persons
        // load; polling ends once the server holds biz_tokens.
        Ui.await(() -> { // once the visit persons are loaded
            waiting.findViewById(R.id.tv_start).performClick();
            return Orders.state(phone).contains("biz_tokens");
        });
        assertEquals("请点击开始排队,完成人脸验证", text(waiting, R.id.tv_wait_notice));
        // Splitting on detect_result counts its occurrences: one occurrence gives two parts. Only
        // W1's stays, so W2 was never marked.
        assertEquals(1, Orders.state(phone).split("detect_result").length - 1);
        // cancelled from the waiting room: a refund is asked and the room keeps the other booking
        waiting.findViewById(R.id.tv_cancel).performClick();
        // A reason must be picked before committing, as the refund test checks; both buttons are
        // looked up in the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_cause_0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        Ui.awaitToast("退款申请已提交");
        // After the refund, W2's page goes away and W1's remains.
        Ui.await(() -> room(w, "W2") == null && room(w, "W1") != null);
        assertTrue(Orders.state(phone).contains("\"status\":\"31\""));
    }

    @Test
    public void aPassedFaceCheckQueuesTheBookingInTheWaitingRoom() throws Exception {
        // The visit person with cert id and sex feeds both the detail's person line and the face
        // check.
        String phone = Orders.patient("{regulars: [{regular_id: 1, regular_name: '张晓明', regular_certid: '420106199001014321', sex: '女', regular_type: '1', is_main: '1'}],"
                + " appointments: [" + apt("Q1", "王建国", "00", NOW).replace("period_id: 1", "period_id: 1, apt_seq: 2") + "], orders: " + orders("Q1") + "}");
        server.markPaid("OQ1");
        AuthSDKApi.pass("420106199001014321"); // the face check: this visit person shows their face
        AppointmentDetailActivity d = detail("Q1", AppointmentDetailActivity.class);
        awaitText(d, R.id.btn_to_wait_room, "进入云诊间");
        // the booking's visit person
        assertTrue(Screens.texts(d).containsAll(java.util.Arrays.asList("420106199001014321",
                "女 / " + java.time.Period.between(java.time.LocalDate.of(1990, 1, 1), java.time.LocalDate.now()).getYears() + "岁")));
        Screens.save(d, "appointment-detail-person");
        Ui.tap(d, R.id.btn_to_wait_room);
        WaitRoomActivity w = Ui.next(WaitRoomActivity.class);
        // Polls until the fragment page of Q1 exists.
        android.view.View room = Ui.await(() -> room(w, "Q1"));
        // Same repeated tap as in the waiting-room test, this time until the server stores
        // detect_result '1'.
        Ui.await(() -> { // once the visit persons are loaded
            room.findViewById(R.id.tv_start).performClick();
            return Orders.state(phone).contains("\"detect_result\":\"1\"");
        });
        Ui.awaitToast("排队成功");
        // Once queued, the page shows its own number from apt_seq 2.
        assertEquals("2 号", text(room, R.id.tv_my_seq));
        Screens.save(w, "wait-room-queued");
        // The start button is hidden once the booking is queued.
        assertEquals(android.view.View.GONE, room.findViewById(R.id.tv_start).getVisibility());
    }

    @Test
    public void aPaidAppointmentAsksForARefundWithAReason() throws Exception {
        String phone = Orders.patient("{appointments: [" + apt("R1", "王建国", "00", NOW) + "], orders: " + orders("R1") + "}");
        // Marking the order paid is what lets the refund link become visible.
        server.markPaid("OR1");
        AppointmentDetailActivity d = detail("R1", AppointmentDetailActivity.class);
        // paid: to visit, a refund may be asked
        Ui.await(() -> d.findViewById(R.id.tv_apply_for_a_refund).getVisibility() == android.view.View.VISIBLE);
        Ui.tap(d, R.id.tv_apply_for_a_refund);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Committing with no reason selected only shows a toast and leaves the dialog open, so the
        // same dialog is reused.
        dialog.findViewById(R.id.btn_commit).performClick();
        Ui.awaitToast("请选择退款原因");
        dialog.findViewById(R.id.rb_cause_1).performClick();
        Thread.sleep(1100); // the commit button takes one tap a second
        dialog.findViewById(R.id.btn_commit).performClick();
        Ui.awaitToast("退款申请已提交");
        awaitText(d, R.id.tv_status, "退款审核中");
        // The stored reason is the text of option rb_cause_1.
        assertEquals("时间冲突，无法就诊", ((TextView) d.findViewById(R.id.tv_refund_reason)).getText().toString());
        assertTrue(Orders.state(phone).contains("\"status\":\"31\""));
    }

    @Test
    public void aVisitIsRatedOnceAndListedInTheHistory() throws Exception {
        // V1 was visited a day before NOW and carries a history text; V2 is unpaid at NOW. Only V1
        // is expected in the history list.
        String phone = Orders.patient("{appointments: [" + apt("V1", "王建国", "03", NOW - 86400).replace("period_id: 1", "period_id: 1, current_medical_history: '头晕三天'") + ","
                + apt("V2", "李明", "00", NOW) + "], orders: " + orders("V2") + "}");
        ARouter.getInstance().build("/activity/history/appointment/list").navigation();
        HistoryAppointmentListActivity h = Ui.next(HistoryAppointmentListActivity.class);
        RecyclerView rv = h.findViewById(R.id.rv);
        Ui.await(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(Screens.texts(h).contains("王建国"));
        Ui.tapText(rv, "王建国");
        AppointmentDetailActivity d = Ui.next(AppointmentDetailActivity.class);
        awaitText(d, R.id.tv_status, "已就诊");
        assertTrue(Screens.texts(d).contains("头晕三天"));
        Screens.save(d, "appointment-finished-detail");
        Ui.type(d, R.id.et_comment, "医生很耐心");
        // The saved comment reaches the server as a content field.
        Ui.tap(d, R.id.btn_save_comment);
        Ui.awaitToast("评价成功");
        assertTrue(Orders.state(phone).contains("\"content\":\"医生很耐心\""));
        // rated: still a finished visit
        HistoryAppointmentListActivity again = Ui.start(HistoryAppointmentListActivity.class, new android.content.Intent());
        RecyclerView rv2 = again.findViewById(R.id.rv);
        Ui.await(() -> rv2.getAdapter().getItemCount() == 1);
    }

    @Test
    public void anOfflineBookingIsPaidInTheCashier() throws Exception {
        Orders.patient("{offline_appointments: [{offline_apt_id: 'F1', doctor_name: '赵强', doctor_title: '副主任医师',"
                + " department_name: '骨科', arrange_day: '2026-12-20', sessionname: '上午', lock_queue_no: '12号',"
                + " regular_name: '张晓明', insert_time: " + NOW + ", fee: 500}]}");
        // With index 1, the manage screen shows the offline booking, whose doctor name the test
        // awaits.
        ARouter.getInstance().build("/activity/appointment/manage").withInt("index", 1).navigation();
        AppointmentManageActivity a = Ui.next(AppointmentManageActivity.class);
        Ui.await(() -> Screens.texts(a).contains("赵强"));
        Ui.tapText(a.getWindow().getDecorView(), "立即支付");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Passes when either the web screen is started or the no-route toast names the path.
        Orders.routed("/activity/web", "X5WebActivity");
    }

    @Test
    public void aPastConsultationReopensItsMessages() throws Exception {
        // an IM consultation the doctor answered and that has ended since
        IMMessage said = MessageBuilder.createTextMessage("doc102", SessionTypeEnum.P2P, "建议先测量一周血压");
        // The aptId extension ties the received message to booking C2.
        said.setRemoteExtension(java.util.Collections.singletonMap("aptId", "C2"));
        ((LocalMsgService) NIMClient.getService(MsgService.class)).receive(said);
        // C2's diagnose time is the message time in seconds plus one, so the message is dated
        // before the visit ended.
        Orders.patient("{regulars: [{regular_id: 1, regular_name: '张晓明', regular_certid: '420106199001014321', sex: '女', regular_type: '1', is_main: '1'}],"
                + " appointments: [{apt_id: 'C1', regular_id: '1', chat_type: 1, category: '3', category_str: '图文问诊', status: '03',"
                + " status_str: '已就诊', doctor_name: '王建国', dept_name: '心血管内科', patient_name: '张晓明', apt_time: " + NOW + "},"
                + " {apt_id: 'C2', chat_type: 2, category: '3', category_str: '图文问诊', status: '03', status_str: '已就诊', netease_id: 'doc102',"
                + " doctor_name: '李明', dept_name: '心血管内科', patient_name: '张晓明', apt_time: " + NOW + ", diagnose_time: " + (said.getTime() / 1000 + 1) + "}]}");
        ARouter.getInstance().build("/activity/history/service").navigation();
        HistoryServiceActivity h = Ui.next(HistoryServiceActivity.class);
        Ui.await(() -> Screens.texts(h).contains("王建国"));
        assertTrue(Screens.texts(h).contains(java.time.Period.between(java.time.LocalDate.of(1990, 1, 1), java.time.LocalDate.now()).getYears() + "岁"));
        Screens.save(h, "history-services");
        // the IM one reopens its chat with the doctor's messages
        Ui.tapText(h.findViewById(R.id.recyclerView), "李明");
        ChatMessageActivity chat = Ui.next(ChatMessageActivity.class);
        // The reopened chat must show the text of the message received before the test.
        Ui.await(() -> Screens.texts(chat).contains("建议先测量一周血压"));
        Screens.save(chat, "history-chat");
        // The non-IM booking C1 opens its message list by route rather than the chat.
        Ui.tapText(h.findViewById(R.id.recyclerView), "王建国");
        Orders.routed("/activity/appointment_message_list", "AppointmentMessageListActivity");
    }

    @Test
    public void aStoppedClinicIsChangedToTheDoctorsNextSlot() throws Exception {
        String phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        // Status 09 with doctor 101, whose slots load; the next test uses doctor 999, who has
        // none.
        server.store(phone, "{patient_name: '张晓明', isreal: '1', appointments: [" + apt("T2", "王建国", "09", NOW).replace("doctor_id: '5'", "doctor_id: '101'") + "]}");
        LoginActivityTest.awaitMain(LoginActivityTest.login(phone, "Abcd1234"));
        AppointmentDetailActivity d = detail("T2", AppointmentDetailActivity.class);
        // The other-time button shows only after the detail has loaded the stopped booking.
        Ui.await(() -> d.findViewById(R.id.btn_to_other_time).getVisibility() == android.view.View.VISIBLE);
        Ui.tap(d, R.id.btn_to_other_time);
        DoctorArrangeActivity a = Ui.next(DoctorArrangeActivity.class);
        RecyclerView slots = a.findViewById(R.id.rv);
        // the adapter counts its empty view as a row until the slots are loaded
        Ui.await(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) slots.getAdapter()).getData().size() == 1);
        // The list creates no child views until it is measured and laid out, so one pass at
        // 1080x1920 makes child 0 exist.
        slots.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        slots.layout(0, 0, 1080, 1920);
        slots.getChildAt(0).findViewById(R.id.tv_appointment).performClick();
        // Rebooking keeps the same appointment id on the success screen.
        assertEquals("T2", Ui.asked(AppointmentSuccessActivity.class).getStringExtra("appointment_id"));
        // The server now holds the chosen slot's arrange id and status 01 for the booking.
        assertTrue(Orders.state(phone).contains("\"arrange_info_id\":5012"));
        assertTrue(Orders.state(phone).contains("\"status\":\"01\""));
    }

    @Test
    public void aStoppedClinicOffersAnotherTime() throws Exception {
        // the doctor has no slot this week: choose another doctor of the department
        Orders.patient("{appointments: [" + apt("T1", "王建国", "09", NOW).replace("doctor_id: '5'", "doctor_id: '999'") + "]}");
        AppointmentDetailActivity d = detail("T1", AppointmentDetailActivity.class);
        Ui.await(() -> d.findViewById(R.id.btn_to_other_time).getVisibility() == android.view.View.VISIBLE);
        Ui.tap(d, R.id.btn_to_other_time);
        // With no slot for the doctor, the test expects the appointment-type choice route.
        Orders.routed("/activity/appointment/type/choose", "AppointmentTypeChooseActivity");
    }
}
