/*
 * Exercises the booking flows under Robolectric against the shared HospitalServer. Departments,
 * clinics, doctors and teams lead to a slot or a consultation, ConfirmAppointmentActivity submits
 * it, and the app then opens AppointmentSuccessActivity for a free booking or asks for
 * X5WebActivity, the cashier, for a paid one. Most tests start with login, which registers a new
 * phone, stores one real-name patient with a single visit person and signs in. stored and
 * appointment read back what the server keeps for that phone. The static confirm and tapRow
 * helpers do the shared steps of filling the form and tapping a list row.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;

/** Department, clinic or doctor, slot, confirm; free to success, paid to the cashier. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookingTest {
    /**
     * The runner's server; its patients map holds the JSON that stored() reads back.
     */
    private final HospitalServer server = HospitalTestRunner.server();
    /**
     * Set by login; stored() looks the patient up by it, so every test that reads the server must
     * call login first.
     */
    private String phone;

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** A real-name patient with one visit person (fee type unset) whose health record is kept. */
    private void login() throws Exception {
        phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        // The patient is stored before signing in, so the app finds the real-name visit person
        // when it first loads; no fee_type_code is set, so the fee-type dialog decides it later.
        server.store(phone, "{patient_name: '张晓明', isreal: '1', regulars: [{regular_id: 71, regular_name: '张晓明',"
                + " regular_type: '1', is_main: '1', is_default: 1, is_real: '1', is_first: '0', regular_phone: '" + phone + "',"
                + " case: {anamnesis: {}}}]}");
        LoginActivity a = LoginActivityTest.login(phone, "Abcd1234");
        LoginActivityTest.awaitMain(a);
    }

    /** What the server keeps on the patient. */
    private JsonObject stored() {
        java.util.Map<String, ?> patients = server.patients;
        // Parses the server's current value again on every call, so each assertion sees the latest
        // state rather than an earlier snapshot.
        return new JsonParser().parse(patients.get(phone).toString()).getAsJsonObject();
    }

    private JsonObject appointment() {
        // The first stored appointment; if none was saved the array is absent and this call fails,
        // so use it only after a booking succeeded.
        return stored().getAsJsonArray("appointments").get(0).getAsJsonObject();
    }

    /** Fills the illness and the wanted help (the visit person is chosen by default) and submits. */
    static void confirm(ConfirmAppointmentActivity c) throws Exception {
        // The default visit person's name appearing means the confirm screen has loaded the
        // patient before the fee dialog is handled.
        Ui.await(() -> "张晓明".contentEquals(((TextView) c.findViewById(R.id.tv_regular_name)).getText()));
        // The fee-type dialog opens by itself; choosing self-pay is what later leaves
        // fee_type_code "01" on the server.
        Dialog pay = Ui.await(() -> Screens.dialog(c));
        Ui.tapText(pay.getWindow().getDecorView(), "自费");
        // This description is longer than the ten-character minimum that
        // aBookingNeedsTheIllnessAndAFreeTicket checks.
        Ui.type(c, R.id.et_desc, "头晕两周，血压最高160/100");
        Ui.type(c, R.id.et_help, "调整降压药");
        // Submitting waits for tv_add_fix to show the 更改 label, the state every confirm path in
        // this class waits for.
        Ui.await(() -> "更改".contentEquals(((TextView) c.findViewById(R.id.tv_add_fix)).getText()));
        Screens.save(c, "booking-confirm");
        Ui.tap(c, R.id.btn_confirm);
    }

    /** Taps the view (0: the row) of the list's first row (a pager's page may be laid out off screen: lay the list out). */
    static void tapRow(RecyclerView rv, int id) {
        // Measures and lays out the list at exactly 1080×1920, so getChildAt(0) returns a row even
        // when the list sits on a pager page that was never laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View row = rv.getChildAt(0);
        (id == 0 ? row : row.findViewById(id)).performClick();
        // Runs the work the click posted to the main looper, so its effects are in place before
        // the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aSpecialtySlotIsBookedFree() throws Exception {
        login();
        ARouter.getInstance().build("/activity/professor/list").withInt("type", 1).navigation();
        ProfessorListActivity list = Ui.next(ProfessorListActivity.class);
        Dialog agreement = Ui.await(() -> Screens.dialog(list));
        // An agreement dialog must be accepted before the departments load.
        agreement.findViewById(R.id.btn_confirm).performClick();
        Ui.await(() -> Screens.texts(list).contains("高血压专科门诊"));
        Screens.save(list, "booking-departments");
        Ui.tapText(list.getWindow().getDecorView(), "高血压专科门诊");
        // Ui.asked returns the intent the list requested; the test checks dept_id 11 and then
        // starts the screen itself with that intent.
        Intent i = Ui.asked(AppointmentTypeChooseActivity.class);
        assertEquals(11, i.getIntExtra("dept_id", 0));
        AppointmentTypeChooseActivity type = Ui.start(AppointmentTypeChooseActivity.class, i);
        RecyclerView slots = type.findViewById(R.id.rv);
        Ui.await(() -> slots.getAdapter() != null && slots.getAdapter().getItemCount() == 1);
        Screens.save(type, "booking-specialty-slots");
        tapRow(slots, R.id.tv_appointment);
        ConfirmAppointmentActivity c = Ui.next(ConfirmAppointmentActivity.class);
        confirm(c);
        AppointmentSuccessActivity done = Ui.next(AppointmentSuccessActivity.class);
        Ui.await(() -> Screens.texts(done).contains("您已成功挂号 专科门诊"));
        Screens.save(done, "booking-success");
        // A free booking with self-pay leaves the appointment with status "01" and the visit
        // person with fee_type_code "01".
        assertEquals("01", appointment().get("status").getAsString());
        assertEquals("01", stored().getAsJsonArray("regulars").get(0).getAsJsonObject().get("fee_type_code").getAsString());
    }

    @Test
    public void todaysEndedSlotIsNotOfferedAndABookingIsAtItsSlotsStart() throws Exception {
        login();
        // the chest-pain clinic has no slots in the seed: today one that ended a minute ago, and one of the evening
        String ended = new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(System.currentTimeMillis() - 60000));
        server.arrange("{arrange_info_id: 5091, dept_id: 12, day: 0, period_id: 1, begin_time: '00:00', end_time: '" + ended + "', max_tick: 5, registration_fee: 0}");
        server.arrange("{arrange_info_id: 5092, dept_id: 12, day: 0, period_id: 2, begin_time: '23:58', end_time: '23:59', max_tick: 5, registration_fee: 0}");
        ARouter.getInstance().build("/activity/appointment/type/choose").withInt("dept_id", 12).navigation();
        AppointmentTypeChooseActivity type = Ui.next(AppointmentTypeChooseActivity.class);
        RecyclerView slots = type.findViewById(R.id.rv);
        Ui.await(() -> Screens.texts(type).contains("下午  23:58-23:59"));
        // Only the evening slot is listed, because the one that ended is filtered out.
        assertEquals(1, slots.getAdapter().getItemCount());
        tapRow(slots, R.id.tv_appointment);
        confirm(Ui.next(ConfirmAppointmentActivity.class));
        Ui.next(AppointmentSuccessActivity.class);
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.set(java.util.Calendar.HOUR_OF_DAY, 23);
        start.set(java.util.Calendar.MINUTE, 58);
        // The calendar is today at 23:58 with seconds and millis kept from now; dividing by 60000
        // and multiplying by 60 drops them and gives epoch seconds, so 23:58:37.412 becomes the
        // count for 23:58:00.
        assertEquals(start.getTimeInMillis() / 60000 * 60, appointment().get("apt_diagnose_time").getAsLong());
    }

    @Test
    public void anExpertIsFollowedAndBookedThroughTheCashier() throws Exception {
        login();
        ARouter.getInstance().build("/activity/appointment/type/choose").withInt("dept_id", 11).navigation();
        AppointmentTypeChooseActivity type = Ui.next(AppointmentTypeChooseActivity.class);
        Ui.tapText(type.getWindow().getDecorView(), "专家预约");
        RecyclerView doctors = type.findViewById(R.id.rv_doctor_list);
        Ui.await(() -> doctors.getAdapter().getItemCount() == 2);
        // Id 0 clicks the first doctor's whole row, which opens the doctor's schedule.
        tapRow(doctors, 0);
        DoctorArrangeActivity d = Ui.next(DoctorArrangeActivity.class);
        RecyclerView slots = d.findViewById(R.id.rv);
        Ui.await(() -> slots.getAdapter().getItemCount() == 1 && Screens.texts(d).contains("王建国"));
        Ui.tap(d, R.id.iv_focus_on);
        // The follow is checked on the server: doctor 101 must appear in followed_doctors.
        Ui.await(() -> String.valueOf(stored().get("followed_doctors")).contains("101"));
        Screens.save(d, "booking-doctor");
        tapRow(slots, R.id.tv_appointment);
        confirm(Ui.next(ConfirmAppointmentActivity.class));
        // A paid booking does not reach the success screen; it asks for the cashier web page with
        // order_id and appointment_id extras.
        Intent web = Ui.asked(X5WebActivity.class);
        String order = web.getStringExtra("order_id");
        assertEquals(appointment().get("apt_id").getAsString(), web.getStringExtra("appointment_id"));
        // The unpaid appointment stays at "00" with an order of pay_value 2000, and markPaid must
        // accept the order id from the intent.
        assertEquals("00", appointment().get("status").getAsString());
        assertTrue(stored().getAsJsonArray("orders").toString().contains("\"pay_value\":2000"));
        assertTrue(server.markPaid(order));
    }

    @Test
    public void aBookingNeedsTheIllnessAndAFreeTicket() throws Exception {
        login();
        // the slot's 10 tickets are all taken
        ARouter.getInstance().build("/activity/appointment/confirm").withInt("arrange_info_id", 5003).navigation();
        ConfirmAppointmentActivity c = Ui.next(ConfirmAppointmentActivity.class);
        Dialog pay = Ui.await(() -> Screens.dialog(c));
        // Choosing medical insurance here stores fee_type_code "WHA01" even though no appointment
        // is saved.
        Ui.tapText(pay.getWindow().getDecorView(), "医保");
        Ui.await(() -> "更改".contentEquals(((TextView) c.findViewById(R.id.tv_add_fix)).getText()));
        // Refusals come in order: empty description, then a description under ten characters, then
        // a full slot. The 1.5 s pauses let the repeated confirm taps register.
        Ui.tap(c, R.id.btn_confirm);
        Ui.awaitToast("请填入病情描述内容");
        Ui.type(c, R.id.et_desc, "头晕");
        Ui.type(c, R.id.et_help, "调整降压药");
        Thread.sleep(1500);
        Ui.tap(c, R.id.btn_confirm);
        Ui.awaitToast("病情描述需要在10字以上");
        Ui.type(c, R.id.et_desc, "头晕两周，血压最高160/100");
        Thread.sleep(1500);
        Ui.tap(c, R.id.btn_confirm);
        Ui.awaitToast("号源已满");
        // The refused booking stores nothing, so the appointments field is absent and get returns
        // null.
        assertEquals(null, stored().get("appointments"));
        assertEquals("WHA01", stored().getAsJsonArray("regulars").get(0).getAsJsonObject().get("fee_type_code").getAsString());
    }

    @Test
    public void aDoctorOfTheDepartmentIsChosenForATextConsultation() throws Exception {
        login();
        ARouter.getInstance().build("/activity/professor/inquiry").withInt("dept_id", 11).navigation();
        ProfessorInquiryActivity a = Ui.next(ProfessorInquiryActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_professor);
        Ui.await(() -> rv.getAdapter().getItemCount() == 2);
        Screens.save(a, "booking-inquiry");
        // The first doctor's text entry leads to a booking stored as category "3" for doctor
        // "101".
        tapRow(rv, R.id.ll_professor_text);
        confirm(Ui.next(ConfirmAppointmentActivity.class));
        Intent web = Ui.asked(X5WebActivity.class);
        assertEquals(appointment().get("apt_id").getAsString(), web.getStringExtra("appointment_id"));
        assertEquals("3", appointment().get("category").getAsString());
        assertEquals("101", appointment().get("doctor_id").getAsString());
    }

    /** The team's page (opened as from a scan: not followed on opening). */
    private LentivirusDoctorActivity teamPage() throws Exception {
        // Opens team 201's page with from_scan true; waiting for a member's name confirms that the
        // team's data has loaded.
        ARouter.getInstance().build("/activity/lentivirus/doctor").withBoolean("is_team", true).withInt("doctor_id", 201)
                .withBoolean("from_scan", true).navigation();
        LentivirusDoctorActivity t = Ui.next(LentivirusDoctorActivity.class);
        Ui.await(() -> Screens.texts(t).contains("李秀英"));
        return t;
    }

    @Test
    public void aDoctorPageIsFollowedOnOpeningAndUnfollowedAndATeamShowsItsMembers() throws Exception {
        login();
        // Without from_scan the doctor is followed on opening, so the icon becomes selected and
        // 101 is stored.
        ARouter.getInstance().build("/activity/lentivirus/doctor").withInt("doctor_id", 101).navigation();
        LentivirusDoctorActivity d = Ui.next(LentivirusDoctorActivity.class);
        Ui.await(() -> d.findViewById(R.id.iv_focus_on).isSelected());
        assertTrue(String.valueOf(stored().get("followed_doctors")).contains("101"));
        assertTrue(Screens.texts(d).containsAll(java.util.Arrays.asList("王建国", "主任医师 / 心血管内科", "¥ 20.0", "¥ 30.0")));
        Screens.save(d, "lentivirus-doctor");
        Ui.tap(d, R.id.iv_focus_on);
        // Unfollowing asks for confirmation, and 是 accepts it.
        Ui.tapText(Ui.await(() -> Screens.dialog(d)).getWindow().getDecorView(), "是");
        Ui.await(() -> !d.findViewById(R.id.iv_focus_on).isSelected());
        // String.valueOf gives the JSON text, so "[]" means an empty followed list rather than a
        // missing field, which would print "null".
        assertEquals("[]", String.valueOf(stored().get("followed_doctors")));
        LentivirusDoctorActivity t = teamPage();
        assertTrue(Screens.texts(t).containsAll(java.util.Arrays.asList("团队详情", "高血压管理团队", "王建国", "¥ 30.0")));
        Screens.save(t, "lentivirus-team");
        Ui.tap(t, R.id.iv_focus_on);
        Ui.await(() -> String.valueOf(stored().get("followed_teams")).contains("201"));
    }

    @Test
    public void anUnknownTeamsPageClosesWithTheServersWord() throws Exception {
        login();
        // Team 299 is unknown to the server; its error text is shown as a toast and the page
        // finishes.
        ARouter.getInstance().build("/activity/lentivirus/doctor").withBoolean("is_team", true).withInt("doctor_id", 299).navigation();
        LentivirusDoctorActivity t = Ui.next(LentivirusDoctorActivity.class);
        Ui.awaitToast("团队不存在");
        assertTrue(t.isFinishing());
    }

    @Test
    public void aDepartmentsTeamsAreListedAndOneIsFollowed() throws Exception {
        login();
        ARouter.getInstance().build("/activity/professor/list").navigation();
        ProfessorListActivity list = Ui.next(ProfessorListActivity.class);
        // The same agreement dialog appears without the type extra and is accepted before the list
        // fills.
        Ui.await(() -> Screens.dialog(list)).findViewById(R.id.btn_confirm).performClick();
        Ui.await(() -> Screens.texts(list).contains("团队门诊"));
        Ui.tapText(list.getWindow().getDecorView(), "团队门诊");
        ProfessorInquiryActivity a = Ui.next(ProfessorInquiryActivity.class);
        Ui.await(() -> Screens.texts(a).contains("高血压管理团队"));
        Screens.save(a, "booking-teams");
        // tv_focus in the first team row follows team 201 without opening its page.
        tapRow(a.findViewById(R.id.rv_professor), R.id.tv_focus);
        Ui.await(() -> String.valueOf(stored().get("followed_teams")).contains("201"));
    }

    @Test
    public void aTeamOutpatientIsBookedThroughTheCashier() throws Exception {
        login();
        LentivirusDoctorActivity t = teamPage();
        Ui.tap(t, R.id.ll_office);
        // A notice dialog comes first; accepting it opens the LentivirusDialog fragment, found by
        // type because Ui.await retries while the lookup returns null.
        Ui.await(() -> Screens.dialog(t)).findViewById(R.id.btn_confirm).performClick();
        com.brarivik.hospitalonline.ui.dialog.LentivirusDialog times = Ui.await(() -> (com.brarivik.hospitalonline.ui.dialog.LentivirusDialog)
                t.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.brarivik.hospitalonline.ui.dialog.LentivirusDialog).findFirst().orElse(null));
        // the team's slot is tomorrow
        String tomorrow = new java.text.SimpleDateFormat("MM月dd日").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        // The day tab's label is 明天 followed by now plus 86400000 ms formatted MM月dd日.
        Ui.tapText(times.getView(), "明天" + tomorrow);
        // Lets the work posted by the tab switch run before the pages are searched.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Each day page has its own list, so the search picks the one whose data holds exactly one
        // slot.
        RecyclerView slots = Ui.await(() -> times.getChildFragmentManager().getFragments().stream()
                .map(f -> (RecyclerView) f.getView().findViewById(R.id.rv))
                .filter(rv -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1).findFirst().orElse(null));
        Screens.save(t, "lentivirus-times");
        tapRow(slots, R.id.tv_appointment);
        Intent i = Ui.asked(ConfirmAppointmentActivity.class);
        // The team path marks the confirm screen with confirm_from "team_from".
        assertEquals("team_from", i.getStringExtra("confirm_from"));
        ConfirmAppointmentActivity c = Ui.start(ConfirmAppointmentActivity.class, i);
        // the title of the team's principal
        Ui.await(() -> "主任医师 / 高血压专科门诊".contentEquals(((TextView) c.findViewById(R.id.tv_doctor_info)).getText()));
        confirm(c);
        Intent web = Ui.asked(X5WebActivity.class);
        assertEquals(appointment().get("apt_id").getAsString(), web.getStringExtra("appointment_id"));
        assertEquals("2", appointment().get("category").getAsString());
        // The team booking is category "2" on arrange 5031, with a 3000 pay_value order.
        assertEquals(5031, appointment().get("arrange_info_id").getAsInt());
        assertTrue(stored().getAsJsonArray("orders").toString().contains("\"pay_value\":3000"));
    }

    @Test
    public void aTeamIsAskedInAnAudioConsultation() throws Exception {
        login();
        LentivirusDoctorActivity t = teamPage();
        // The team's audio entry opens confirm showing 35.0, and the booking is stored as category
        // "4" with team_id "201" and a 3500 pay_value order.
        Ui.tap(t, R.id.ll_video);
        Ui.await(() -> Screens.dialog(t)).findViewById(R.id.btn_confirm).performClick();
        ConfirmAppointmentActivity c = Ui.next(ConfirmAppointmentActivity.class);
        assertTrue(Screens.texts(c).containsAll(java.util.Arrays.asList("音频问诊", "35.0")));
        confirm(c);
        Intent web = Ui.asked(X5WebActivity.class);
        assertEquals(appointment().get("apt_id").getAsString(), web.getStringExtra("appointment_id"));
        assertEquals("4", appointment().get("category").getAsString());
        assertEquals("201", appointment().get("team_id").getAsString());
        assertTrue(stored().getAsJsonArray("orders").toString().contains("\"pay_value\":3500"));
    }

    @Test
    public void aRefillClinicSlotIsBookedWithTheWantedDrugs() throws Exception {
        login();
        ARouter.getInstance().build("/activity/prescribing").navigation();
        PrescribingActivity a = Ui.next(PrescribingActivity.class);
        Ui.await(() -> Screens.texts(a).contains("康复医学科"));
        Screens.save(a, "prescribing-depts");
        Ui.tapText(a.getWindow().getDecorView(), "康复医学科");
        // The department's notice dialog must be accepted before its clinics open.
        Ui.await(() -> Screens.dialog(a)).findViewById(R.id.btn_confirm).performClick();
        PrescribingOutPatientActivity o = Ui.next(PrescribingOutPatientActivity.class);
        Ui.await(() -> Screens.texts(o).contains("慢病开药门诊"));
        Screens.save(o, "prescribing-clinics");
        Ui.tapText(o.getWindow().getDecorView(), "慢病开药门诊");
        AppointmentOutPatientListActivity l = Ui.next(AppointmentOutPatientListActivity.class);
        // The slot list sits two fragment levels down, inside AppointmentDeptListFragment's
        // children; the page with exactly one slot is chosen.
        RecyclerView slots = Ui.await(() -> l.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.brarivik.hospitalonline.ui.fragment.AppointmentDeptListFragment).findFirst().get().getChildFragmentManager().getFragments().stream()
                .map(f -> (RecyclerView) f.getView().findViewById(R.id.rv)).filter(rv -> rv.getAdapter().getItemCount() == 1).findFirst().orElse(null));
        Ui.await(() -> Screens.texts(l).containsAll(java.util.Arrays.asList("康复医学科", "选择开药门诊时间", "剩余30")));
        Screens.save(l, "prescribing-slots");
        tapRow(slots, R.id.tv_appointment);
        ConfirmAppointmentActivity c = Ui.next(ConfirmAppointmentActivity.class);
        Ui.await(() -> "张晓明".contentEquals(((TextView) c.findViewById(R.id.tv_regular_name)).getText()));
        // the fee type is left unchosen: the dialog's close icon closes it
        Dialog pay = Ui.await(() -> Screens.dialog(c));
        // Closing the fee dialog with its icon leaves the fee type unchosen, and the booking still
        // goes through.
        pay.findViewById(R.id.iv_close).performClick();
        Ui.await(() -> !pay.isShowing());
        Ui.type(c, R.id.et_desc, "高血压多年，降压药快吃完了");
        Ui.await(() -> "更改".contentEquals(((TextView) c.findViewById(R.id.tv_add_fix)).getText()));
        Ui.tap(c, R.id.btn_confirm);
        // This clinic needs drug details in et_help, so a description alone is refused.
        Ui.awaitToast("请填写药品信息");
        // the wanted drugs come from the drug list screen
        Ui.tap(c, R.id.et_help);
        // Tapping et_help asks for DrugReplenishActivity. receiveResult then returns a one-drug
        // list under drug_item_key, the same extra the drug screen returns in
        // atMostTenCompleteDrugsAreListed.
        Intent drugs = Ui.asked(DrugReplenishActivity.class);
        com.brarivik.hospitalonline.bean.DrugItemInfo drug = new com.brarivik.hospitalonline.bean.DrugItemInfo();
        drug.setDrugName("硝苯地平控释片");
        drug.setDrugSpecification("30mg*7片");
        drug.setDrugNumber("2");
        java.util.ArrayList<com.brarivik.hospitalonline.bean.DrugItemInfo> list = new java.util.ArrayList<>();
        list.add(drug);
        shadowOf(c).receiveResult(drugs, android.app.Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("drug_item_key", list));
        Thread.sleep(1500);
        Ui.tap(c, R.id.btn_confirm);
        Ui.next(AppointmentSuccessActivity.class);
        // A refill booking is stored as category "5" with ky_dept_id "31", and its want_help
        // carries the drug name.
        assertEquals("5", appointment().get("category").getAsString());
        assertEquals("31", appointment().get("ky_dept_id").getAsString());
        assertTrue(appointment().get("want_help").getAsString().contains("硝苯地平控释片"));
    }

    @Test
    public void aSevereDiseaseDepartmentOpensTheSlotsOfItsClinicAfterItsNotice() throws Exception {
        login();
        ARouter.getInstance().build("/activity/prescribing").navigation();
        PrescribingActivity a = Ui.next(PrescribingActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_prescribing);
        // its clinics are asked for in the background
        Ui.await(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<com.brarivik.hospitalonline.bean.PrescribingDeptInfo, ?>) rv.getAdapter())
                .getData().stream().anyMatch(d -> d.getChildInfo() != null));
        Ui.tapText(a.getWindow().getDecorView(), "内分泌科");
        Dialog notice = Ui.await(() -> Screens.dialog(a));
        assertTrue(Screens.texts(a).contains("重症患者就诊须知"));
        notice.findViewById(R.id.btn_confirm).performClick();
        // After the notice, the department's own slot list is requested with dept_id 22 and its
        // name as the title.
        Intent i = Ui.asked(AppointmentOutPatientListActivity.class);
        assertEquals(22, i.getIntExtra("dept_id", 0));
        assertEquals("内分泌科", i.getStringExtra("title"));
    }

    @Test
    public void aRehabilitationDoctorIsFollowedAndAskedInAnAudioConsultation() throws Exception {
        login();
        ARouter.getInstance().build("/activity/recovery_list").navigation();
        RecoveryListActivity a = Ui.next(RecoveryListActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_professor);
        Ui.await(() -> Screens.texts(a).contains("刘芳"));
        assertEquals(1, rv.getAdapter().getItemCount());
        Screens.save(a, "recovery-list");
        // Following from the list row stores 104 before the same row's audio entry is used to
        // book.
        tapRow(rv, R.id.tv_focus);
        Ui.await(() -> String.valueOf(stored().get("followed_doctors")).contains("104"));
        tapRow(rv, R.id.ll_professor_video);
        confirm(Ui.next(ConfirmAppointmentActivity.class));
        Ui.asked(X5WebActivity.class);
        assertEquals("4", appointment().get("category").getAsString());
        assertEquals("104", appointment().get("doctor_id").getAsString());
        // The rehabilitation booking is category "4" for doctor "104", with xinguan "1".
        assertEquals("1", appointment().get("xinguan").getAsString());
    }

    @Test
    public void anExpertsProfileShowsItsRatingsIsFollowedAndLeadsToATextConsultation() throws Exception {
        login();
        // a finished visit that the patient rated
        server.store(phone, "{appointments: [{apt_id: '1', doctor_id: '101', status: '05', a_stars: 5, b_stars: 4, c_stars: 3}]}");
        ARouter.getInstance().build("/activity/professor/inquiry").withInt("dept_id", 11).navigation();
        ProfessorInquiryActivity a = Ui.next(ProfessorInquiryActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_professor);
        Ui.await(() -> rv.getAdapter().getItemCount() == 2);
        tapRow(rv, R.id.ll_professor);
        ProfessorDetailActivity d = Ui.next(ProfessorDetailActivity.class);
        Ui.await(() -> Screens.texts(d).containsAll(java.util.Arrays.asList("王建国医生", "5.0", "4.0", "3.0", "¥ 20.0")));
        Screens.save(d, "professor-detail");
        Ui.tap(d, R.id.iv_focus_on);
        Ui.await(() -> d.findViewById(R.id.iv_focus_on).isSelected());
        assertTrue(String.valueOf(stored().get("followed_doctors")).contains("101"));
        Ui.tap(d, R.id.ll_text);
        // The text entry finishes the profile and asks for ConfirmAppointmentActivity with
        // inquiry_type "3".
        assertTrue(d.isFinishing());
        Intent i = Ui.asked(ConfirmAppointmentActivity.class);
        assertEquals("3", i.getStringExtra("inquiry_type"));
    }

    @Test
    public void aFeaturedSpecialtyListsItsEntries() throws Exception {
        login();
        ARouter.getInstance().build("/activity/features/dept").navigation();
        FeaturesDeptActivity a = Ui.next(FeaturesDeptActivity.class);
        Ui.await(() -> Screens.texts(a).contains("内分泌专科"));
        Ui.tapText(a.getWindow().getDecorView(), "内分泌专科");
        // One specialty only shows an under-construction toast, while the other opens its function
        // list.
        Ui.awaitToast("功能建设中");
        Ui.tapText(a.getWindow().getDecorView(), "心血管专科");
        FeaturesFuncActivity f = Ui.next(FeaturesFuncActivity.class);
        Ui.await(() -> Screens.texts(f).contains("随访管理"));
        Screens.save(f, "features-func");
        Ui.tapText(f.getWindow().getDecorView(), "专家介绍");
        assertEquals(1, Ui.asked(FeaturesExpertIntroductionActivity.class).getIntExtra("subject_id", 0));
    }

    @Test
    public void atMostTenCompleteDrugsAreListed() throws Exception {
        // No login is needed: the drug list screen is opened straight through its route.
        ARouter.getInstance().build("/activity/drug/replenish").navigation();
        DrugReplenishActivity a = Ui.next(DrugReplenishActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Ten add taps leave exactly ten rows and show the over-limit toast, so ten is the cap.
        for (int i = 0; i < 10; i++) tapRow(rv, R.id.rl_add);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertTrue(ShadowToast.showedToast("添加失败,最多可以添加10种药品"));
        tapRow(rv, R.id.rl_delete);
        // Nine deletes in all take the list from ten rows down to one.
        for (int i = 0; i < 8; i++) tapRow(rv, R.id.rl_delete);
        assertEquals(1, rv.getAdapter().getItemCount());
        Ui.tap(a, R.id.tv_confirm);
        // A row missing its name, specification or number is refused.
        Ui.awaitToast("请完善药品名称,药品规格或数量");
        View row = rv.getChildAt(0);
        ((TextView) row.findViewById(R.id.et_name)).setText("硝苯地平控释片");
        ((TextView) row.findViewById(R.id.et_specification)).setText("30mg*7片");
        ((TextView) row.findViewById(R.id.et_number)).setText("2");
        Thread.sleep(1500);
        Ui.tap(a, R.id.tv_confirm);
        assertTrue(a.isFinishing());
        // Once the row is complete, confirm finishes the screen with a result holding one drug
        // under drug_item_key.
        assertEquals(1, shadowOf(a).getResultIntent().getParcelableArrayListExtra("drug_item_key").size());
    }
}
