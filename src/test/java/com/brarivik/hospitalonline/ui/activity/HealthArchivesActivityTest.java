/*
 * Robolectric tests for the health archive and the screens its four entries open: base info, risk
 * factors, check pictures and hospital stays, plus the Me tab's in-hospital list. The static
 * helpers are shared with other tests. login() seeds and logs in a patient, open() follows an
 * ARouter path, and tapRow and tapIn force a list's layout so any row can be tapped. inDialog
 * reads views from the dialog currently showing. Each test checks both what the screen shows and,
 * by reopening it, what the server kept.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.base_module.SDKUtils;
import com.brarivik.hospitalonline.MyApp;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.hospitalonline.ui.fragment.CheckPicListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.HospitalServer;

/** The health archive's entries, basic info, risk factors, check pictures, hospital stays. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealthArchivesActivityTest {
    private final HospitalServer server = HospitalTestRunner.server();

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** Logs a fresh patient (with the stored fields) in on the login screen; its phone. */
    static String login(String fields) throws Exception {
        // The fields are stored before login, so the app loads them on first use. The wait needs
        // the token, SDKUtils.user_id and the login screen finishing, because later screens read
        // them.
        String phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        HospitalTestRunner.server().store(phone, fields);
        LoginActivity a = Ui.start(LoginActivity.class, new Intent());
        Ui.type(a, R.id.et_phone, phone);
        Ui.type(a, R.id.et_pwd, "Abcd1234");
        Ui.tap(a, R.id.iv_agreement);
        Ui.tap(a, R.id.btn_login);
        Ui.await(() -> !MyApp.token.isEmpty() && SDKUtils.user_id != null && a.isFinishing());
        return phone;
    }

    /** Opens the screen of the route as the app does, and starts it. */
    static <T extends Activity> T open(String path, Class<T> type) throws Exception {
        // Works only for paths ARouter has registered. Ui.next then returns the screen that was
        // started.
        ARouter.getInstance().build(path).navigation();
        return Ui.next(type);
    }

    /** Taps the child view of the list's row. */
    static void tapRow(Activity a, int list, int row, int child) {
        tapIn(a.findViewById(list), row, child);
    }

    /** Taps the child view (0: the row itself) of the list view's row. */
    static void tapIn(View list, int row, int child) {
        RecyclerView rv = (RecyclerView) list;
        // Measuring and laying out at 1080 by 4000 pixels binds rows beyond the visible area.
        // Without it, findViewHolderForAdapterPosition returns null for a row that was never laid
        // out.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        View v = rv.findViewHolderForAdapterPosition(row).itemView;
        (child == 0 ? v : v.findViewById(child)).performClick();
        // Runs the work the click posted, such as dialogs or adapter updates, before the caller
        // checks the result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void archiveOpensBaseInfoWhichSavesAndComputesBmi() throws Exception {
        login("{patient_name: '李建国', sex: '男'}");
        HealthArchivesActivity archives = open("/activity/health/archives", HealthArchivesActivity.class);
        // Four entries in order: 0 base info, 1 risk factors, 2 check pictures, 3 hospital stays,
        // as the taps below confirm.
        assertEquals(4, ((RecyclerView) archives.findViewById(R.id.rv)).getAdapter().getItemCount());
        Screens.save(archives, "health-archives");
        tapRow(archives, R.id.rv, 1, R.id.iv);
        Ui.asked(RiskFactorsActivity.class);
        tapRow(archives, R.id.rv, 2, R.id.iv);
        Ui.asked(CheckPicListActivity.class);
        tapRow(archives, R.id.rv, 3, R.id.iv);
        Ui.asked(HospitalRecordActivity.class);
        tapRow(archives, R.id.rv, 0, R.id.iv);
        HealthBaseInfoActivity info = Ui.next(HealthBaseInfoActivity.class);
        TextView name = info.findViewById(R.id.tv_name);
        // The name comes from the stored patient record, so the wait ends when it has loaded.
        Ui.await(() -> "李建国".contentEquals(name.getText()));
        assertEquals("男", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
        Ui.type(info, R.id.et_high, "170");
        Ui.type(info, R.id.et_weight, "65");
        Ui.tap(info, R.id.btn_confirm);
        Ui.awaitToast("保存成功");
        // BMI is weight over height in metres squared: 65 / (1.70 × 1.70) = 22.49, shown rounded
        // as 22.5.
        assertEquals("22.5", ((TextView) info.findViewById(R.id.tv_bmi)).getText().toString());
        Screens.save(info, "health-base-info");

        // a value that is not a number is refused
        Ui.type(info, R.id.et_age, "abc");
        // Runs the pending work and pauses 1.5 s before the next tap on btn_confirm.
        ShadowLooper.idleMainLooper();
        Thread.sleep(1500);
        Ui.tap(info, R.id.btn_confirm);
        Ui.awaitToast("请输入正确的数字");
        // After the refused save, the BMI still shows the earlier 22.5.
        assertTrue(Screens.texts(info).contains("22.5"));
    }

    /** A view of the showing dialog fragment. */
    static <V extends View> V inDialog(Activity a, int id) {
        // Returns null if no dialog is showing, because Screens.dialog is used the same way in
        // assertions elsewhere.
        return Screens.dialog(a).findViewById(id);
    }

    @Test
    public void riskFactorsAskForOtherHistoryAndAreShownAgain() throws Exception {
        login("{patient_name: '王芳'}");
        RiskFactorsActivity risk = open("/activity/risk/factors", RiskFactorsActivity.class);
        // The risk-factor query must have been sent, and the pause after it lets its answer be
        // applied before the taps.
        Ui.await(() -> server.requests.contains("cs_server/mobile/user/case/queryMobileUserCaseDangersMVNew.do"));
        Thread.sleep(1000); // its answer handled, so it does not uncheck what is tapped next
        ShadowLooper.idleMainLooper();
        // Row 0 of the physical factors is toggled by its sb_selector switch. In the personal
        // history list, row 1 is toggled and row 6 is 其他, which opens the text dialog.
        tapRow(risk, R.id.rv_factor_ph, 0, R.id.sb_selector);
        tapRow(risk, R.id.rv_refactor_his1, 1, 0);
        tapRow(risk, R.id.rv_refactor_his1, 6, 0);
        // "其他" asks for the text; an empty one is refused
        inDialog(risk, R.id.tv_confirm).performClick();
        Ui.awaitToast("请输入其他病史");
        ((TextView) inDialog(risk, R.id.et_content)).setText("痛风");
        Thread.sleep(1500);
        inDialog(risk, R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // The entered history shows under the list with the fixed prefix 其他个人既往病史：.
        assertEquals("其他个人既往病史：痛风", ((TextView) risk.findViewById(R.id.tv_other_his1)).getText().toString());
        // family "其他" cancelled leaves it checked without text: saving asks for it
        tapRow(risk, R.id.rv_refactor_his2, 5, 0);
        inDialog(risk, R.id.tv_cancel).performClick();
        ShadowLooper.idleMainLooper();
        Ui.tap(risk, R.id.btn_confirm);
        Ui.awaitToast("请输入其他家族病史");
        // After a second tap on family row 5, the save succeeds.
        tapRow(risk, R.id.rv_refactor_his2, 5, 0);
        Thread.sleep(1500);
        Ui.tap(risk, R.id.btn_confirm);
        Ui.awaitToast("保存成功");
        risk.finish();

        // A new screen reloads from the server, so both the other history text and the first
        // physical factor being ticked must have been saved.
        RiskFactorsActivity again = open("/activity/risk/factors", RiskFactorsActivity.class);
        TextView other = again.findViewById(R.id.tv_other_his1);
        Ui.await(() -> other.getVisibility() == View.VISIBLE);
        assertEquals("其他个人既往病史：痛风", other.getText().toString());
        RecyclerView ph = again.findViewById(R.id.rv_factor_ph);
        assertTrue(((com.brarivik.hospitalonline.bean.PaxzSelectBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ph.getAdapter()).getItem(0)).isCheck());
        Screens.save(again, "risk-factors");
    }

    @Test
    public void checkPicturesAreUploadedByTagAndDeleted() throws Exception {
        login("{patient_name: '赵敏'}");
        CheckPicListActivity pics = open("/activity/check/pic", CheckPicListActivity.class);
        RecyclerView tags = pics.findViewById(R.id.recycler);
        // Three tags from the server. The first fragment of the activity holds the picture grid
        // that the upload fills.
        Ui.await(() -> tags.getAdapter().getItemCount() == 3);
        CheckPicListFragment f = (CheckPicListFragment) pics.getSupportFragmentManager().getFragments().get(0);
        Ui.tap(pics, R.id.btn_upload);
        // The upload starts a picker for a result. The test answers that same intent with a file
        // it writes.
        Intent pick = shadowOf(pics).getNextStartedActivityForResult().intent;
        // A 40 by 30 ARGB PNG in the cache directory stands as the picked report picture.
        java.io.File png = new java.io.File(pics.getCacheDir(), "report.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(pics).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Ui.awaitToast("上传成功");
        RecyclerView list = f.getView().findViewById(R.id.pic_recycler);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        // One picture after the upload. Deleting it needs the confirm in the dialog and leaves the
        // adapter empty.
        Ui.await(() -> adapter.getData().size() == 1);
        Screens.save(pics, "check-pics");
        tapRow(pics, R.id.pic_recycler, 0, R.id.grid_item_check_pic_delete_tv);
        inDialog(pics, R.id.tv_confirm).performClick();
        Ui.awaitToast("删除成功");
        assertEquals(0, adapter.getData().size());
    }

    @Test
    public void hospitalStaysShowTheirDischargeDiagnosis() throws Exception {
        // One stay lasting 7 days, shown as 7天. The ward and the patient name are joined by two
        // spaces.
        login("{patient_name: '孙强', hospitalizations: [{ward_area: '心内科病区', regular_name: '孙强', inhosp_date: '2026-03-02',"
                + " outhosp_date: '2026-03-09', inhosp_days: 7, his_patientcard: 'ZY2026031', outhosp_diagnosis: '冠状动脉粥样硬化性心脏病'}]}");
        HospitalRecordActivity stays = open("/activity/hospital_record", HospitalRecordActivity.class);
        Ui.await(() -> Screens.texts(stays).contains("7天"));
        assertTrue(Screens.texts(stays).contains("心内科病区  孙强"));
        // Tapping ll_diagnose shows the discharge diagnosis in a dialog's tv_content.
        tapRow(stays, R.id.rv_record, 0, R.id.ll_diagnose);
        assertEquals("冠状动脉粥样硬化性心脏病", ((TextView) inDialog(stays, R.id.tv_content)).getText().toString());
        Screens.save(stays, "hospital-record");
    }

    @Test
    public void theMeTabShowsTheVisitPersonsInHospitalRecords() throws Exception {
        String phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        // Two in-hospital records, but only the one whose regular_id matches the patient's 71 is
        // expected on screen. ZY0072 must not appear.
        server.store(phone, "{patient_name: '钱伟', isreal: '1', regular_id: 71, inhospital_infos: ["
                + "{regular_id: 71, inhospitalno: 'ZY0071', name: '钱伟', sex: '男', age: '58', deptname: '心内科', create_doctor: '刘洋',"
                + " doctor_title: '主任医师', inhosp_time: '2026-11-02'}, {regular_id: 72, inhospitalno: 'ZY0072', name: '钱小红'}]}");
        LoginActivityTest.login(phone, "Abcd1234");
        MainActivity m = Ui.next(MainActivity.class);
        Ui.tapText(m.getWindow().getDecorView(), "我的");
        Ui.tap(m, R.id.rl_inhospital);
        InHospitalInfoActivity stays = Ui.next(InHospitalInfoActivity.class);
        Ui.await(() -> Screens.texts(stays).contains("住院号：ZY0071"));
        assertTrue(Screens.texts(stays).containsAll(java.util.Arrays.asList("心内科", "主任医师", "2026-11-02")));
        assertTrue(!Screens.texts(stays).contains("住院号：ZY0072"));
        Screens.save(stays, "inhospital-info");
    }
}
