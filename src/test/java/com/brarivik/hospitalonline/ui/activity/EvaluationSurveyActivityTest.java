/*
 * Tests the follow-up survey screens against the runner's test server. Each test registers a new
 * patient and reaches an EvaluationSurveyActivity through the evaluation hub or the
 * exclusive-evaluation list. It answers page by page in the question pager and checks the answers
 * in the server's record of that patient. The list screen takes a type extra (1 for surveys to do,
 * 2 for feedback), and feedback opens as an X5WebActivity whose URL the tests check or fetch.
 * page, tap and login are static and package-visible.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.MyApp;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.HospitalServer;

/** The follow-up hub, the survey lists, filling in a survey, the feedback list, exclusive evaluations. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EvaluationSurveyActivityTest {
    /**
     * Shared with the runner; the tests read its requests, sessions and patients and store seed
     * data in it.
     */
    private final HospitalServer server = HospitalTestRunner.server();

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** The page on screen of the activity's question pager. */
    static View page(android.app.Activity a) {
        // Looked up again on every call, since the current item moves with each next tap.
        ViewPager vp = a.findViewById(R.id.vp_questionnaire);
        return ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView();
    }

    /**
     * Clicks a view of the page and drains the main looper, so the pager has moved on before page
     * is read again.
     */
    static void tap(View page, int id) {
        page.findViewById(id).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Logs a fresh patient in on the login screen. */
    static void login() throws Exception {
        // A new phone number on each call gives each test a newly registered patient.
        String phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        LoginActivityTest.awaitMain(LoginActivityTest.login(phone, "Abcd1234"));
    }

    /** The server's record of the logged-in patient, as JSON text. */
    private String patient() {
        // The token maps to a session key, and that key picks the patient entry in the server's
        // map.
        return ((java.util.Map<?, ?>) server.patients).get(server.sessions.get(MyApp.token)).toString();
    }

    @Test
    public void aFilledInFollowUpSurveyLeavesTheToDoListForTheFeedbackList() throws Exception {
        login();
        ARouter.getInstance().build("/activity/person/evaluation").navigation();
        PersonEvaluationActivity hub = Ui.next(PersonEvaluationActivity.class);
        // The hub's rows appear once its data has loaded; the tests wait for one before tapping.
        Ui.await(() -> hub.findViewById(R.id.rl_question_return_outpatient).getVisibility() == View.VISIBLE);
        Screens.save(hub, "evaluation-hub");
        Ui.tap(hub, R.id.rl_question_follow_up);
        EvaluationManageActivity list = Ui.next(EvaluationManageActivity.class);
        Ui.await(() -> Screens.texts(list).contains("出院随访调查表"));
        assertTrue(Screens.texts(list).contains("随访调查表"));
        Ui.tapText(list.getWindow().getDecorView(), "出院随访调查表");
        EvaluationSurveyActivity a = Ui.next(EvaluationSurveyActivity.class);
        assertTrue(Screens.texts(a).contains("感谢您配合本次出院随访，请根据您的实际情况填写。"));
        // The first page is an introduction; its confirm leads to question 1 of 4.
        tap(page(a), R.id.btn_confirm);

        // a choice: next stays off until an option is chosen
        assertEquals("出院随访调查表(1/4)", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(page(a).findViewById(R.id.btn_down).isEnabled());
        Ui.tapText(page(a), "好转");
        Screens.save(a, "evaluation-survey-choice");
        // The four questions are a choice, a text, a date and a department; next on the last page
        // submits the survey.
        tap(page(a), R.id.btn_down);
        // text
        ((TextView) page(a).findViewById(R.id.ev_evaluation_name)).setText("偶有头晕");
        tap(page(a), R.id.btn_down);
        // date: today
        tap(page(a), R.id.ll_evaluation_area);
        // Confirming the date picker unchanged answers with today.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        tap(page(a), R.id.btn_down);
        // department, from the server's tree
        tap(page(a), R.id.ll_evaluation_area);
        // The department picker is awaited until its second column exists, that is until the tree
        // has come from the server; the await returns the dialog itself.
        Dialog d = Ui.await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.cpv_second) != null
                ? ShadowDialog.getLatestDialog() : null);
        d.findViewById(R.id.tv_confirm).performClick();
        assertEquals("内科—心血管内科", ((TextView) page(a).findViewById(R.id.tv_evaluation_name)).getText().toString());
        tap(page(a), R.id.btn_down);
        Ui.await(() -> Screens.texts(a).contains("已收到您的问卷信息，感谢您的配合，祝您身体健康！"));

        String stored = patient();
        // Captures the push id of survey 36 in the stored record; the same id must appear in the
        // feedback URL checked at the end.
        java.util.regex.Matcher push = java.util.regex.Pattern.compile("\"push_id\":(\\d+),\"surveys_id\":36").matcher(stored);
        assertTrue(push.find());
        assertTrue(stored.contains("\"submitted\":true") && stored.contains("偶有头晕") && stored.contains("内科—心血管内科"));
        // no longer to do; shown as feedback, which opens as a web page
        EvaluationManageActivity todo = Ui.start(EvaluationManageActivity.class, new android.content.Intent().putExtra("type", 1));
        Ui.await(() -> Screens.texts(todo).contains("暂无调查表"));
        EvaluationManageActivity done = Ui.start(EvaluationManageActivity.class, new android.content.Intent().putExtra("type", 2));
        Ui.await(() -> Screens.texts(done).contains("出院随访调查表"));
        Ui.tapText(done.getWindow().getDecorView(), "出院随访调查表");
        // Ui.asked yields the intent that asked for the web screen, whose extras carry the title
        // and the URL.
        android.content.Intent web = Ui.asked(X5WebActivity.class);
        assertEquals("随访反馈", web.getStringExtra("web_title"));
        assertTrue(web.getStringExtra("web_url").endsWith("followVisit?id=" + push.group(1) + "&token=" + MyApp.token));
    }

    @Test
    public void aFollowUpFeedbackOpensAsThePortalsPageOfItsAnswers() throws Exception {
        String phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        // The seeded submit holds its answers as a JSON string; answer '1' on the choice question
        // picks the child at index 1, B.好转, which the portal page must show.
        server.store(phone, "{survey_submits: [{push_id: 9001, title: '出院随访调查表', content: \"{sur_name: '出院随访调查表', que_li: ["
                + "{code: 1, type: 2, content: '1. 您出院后的恢复情况', answer: '1', child: [{type: 4, content: 'A.痊愈'}, {type: 4, content: 'B.好转'}]},"
                + " {code: 2, type: 5, content: '2. 您目前的不适症状', answer: '偶有头晕'}]}\"}]}");
        LoginActivityTest.awaitMain(LoginActivityTest.login(phone, "Abcd1234"));
        ARouter.getInstance().build("/activity/person/evaluation").navigation();
        PersonEvaluationActivity hub = Ui.next(PersonEvaluationActivity.class);
        Ui.tap(hub, R.id.rl_question_feedback);
        EvaluationManageActivity done = Ui.next(EvaluationManageActivity.class);
        Ui.await(() -> Screens.texts(done).contains("出院随访调查表"));
        Ui.tapText(done.getWindow().getDecorView(), "出院随访调查表");
        String url = Ui.asked(X5WebActivity.class).getStringExtra("web_url");
        // The feedback URL points at the local test server on its own port.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/"));
        // The URL as given serves a page whose script reads location.hash to find its route.
        assertTrue(read(url).contains("location.hash"));
        String page = read(url.replace("#/", "")); // where the portal page's script goes: the route after its "#/"
        assertTrue(page, page.contains("1. 您出院后的恢复情况</p><p>B.好转") && page.contains("偶有头晕"));
    }

    /**
     * Reads the whole response body as UTF-8 text; the try block closes the stream even when
     * reading fails.
     */
    private static String read(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theReturnOutpatientSurveyIsSentWithoutAPush() throws Exception {
        login();
        ARouter.getInstance().build("/activity/person/evaluation").navigation();
        PersonEvaluationActivity hub = Ui.next(PersonEvaluationActivity.class);
        Ui.await(() -> hub.findViewById(R.id.rl_question_return_outpatient).getVisibility() == View.VISIBLE);
        // This survey opens straight from the hub, with no list in between.
        Ui.tap(hub, R.id.rl_question_return_outpatient);
        EvaluationSurveyActivity a = Ui.next(EvaluationSurveyActivity.class);
        Ui.tapText(page(a), "满意");
        // After the choice, two next taps reach the thank-you page.
        tap(page(a), R.id.btn_down);
        tap(page(a), R.id.btn_down);
        Ui.await(() -> Screens.texts(a).contains("已收到您的问卷信息，感谢您的配合，祝您身体健康！"));
        // The survey's title is stored on the patient's record.
        assertTrue(patient().contains("患者回院满意度调查"));
    }

    @Test
    public void aSatisfactionSurveyCarriesAnUploadedPhoto() throws Exception {
        login();
        ARouter.getInstance().build("/activity/person/evaluation").navigation();
        PersonEvaluationActivity hub = Ui.next(PersonEvaluationActivity.class);
        Ui.await(() -> hub.findViewById(R.id.rl_question_return_visit).getVisibility() == View.VISIBLE);
        Ui.tap(hub, R.id.rl_question_return_visit);
        EvaluationManageActivity list = Ui.next(EvaluationManageActivity.class);
        Ui.await(() -> Screens.texts(list).contains("门诊满意度调查表"));
        Ui.tapText(list.getWindow().getDecorView(), "门诊满意度调查表");
        EvaluationSurveyActivity a = Ui.next(EvaluationSurveyActivity.class);
        // Choosing this option brings up the photo grid on the page.
        Ui.tapText(page(a), "环境卫生问题(可上传照片)");
        ((View) page(a).findViewById(R.id.rv_image).findViewById(R.id.iv_upload).getParent()).performClick(); // the add-photo cell
        android.content.Intent pick;
        do { // the picker: an intent with no component, after the screens started before
            pick = org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        } while (pick.getComponent() != null);
        // A 40 × 30 PNG written to the cache dir is returned below as the picker's result.
        java.io.File png = new java.io.File(a.getCacheDir(), "floor.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        org.robolectric.Shadows.shadowOf(a).receiveResult(pick, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(png)));
        // Waits until the upload request has reached the server and the screen shows no dialog,
        // then moves on.
        Ui.await(() -> server.requests.contains("emr/upload_image") && Screens.dialog(a) == null);
        Screens.save(a, "evaluation-survey-photo");
        tap(page(a), R.id.btn_down);
        tap(page(a), R.id.btn_down);
        Ui.await(() -> Screens.texts(a).contains("已收到您的问卷信息，感谢您的配合，祝您身体健康！"));
        // The stored answer refers to the uploaded file under /api/files/.
        assertTrue(patient().contains("/api/files/"));
    }

    @Test
    public void anExclusiveEvaluationIsAnsweredAndASecondSubmitIsRefused() throws Exception {
        login();
        ARouter.getInstance().build("/activity/exclusive/evaluation").navigation();
        ExclusiveEvaluationActivity services = Ui.next(ExclusiveEvaluationActivity.class);
        Ui.await(() -> Screens.texts(services).contains("高血压专属评估"));
        Ui.tapText(services.getWindow().getDecorView(), "高血压专属评估");
        EvaluationManageActivity list = Ui.next(EvaluationManageActivity.class);
        Ui.await(() -> Screens.texts(list).contains("高血压风险评估"));
        Ui.tapText(list.getWindow().getDecorView(), "高血压风险评估");
        // The list's intent is captured and started by hand, so the same intent can open the
        // survey a second time.
        android.content.Intent open = Ui.asked(EvaluationSurveyActivity.class);
        EvaluationSurveyActivity a = Ui.start(EvaluationSurveyActivity.class, open);
        Ui.tapText(page(a), "达标");
        tap(page(a), R.id.btn_down);
        // a pick from the options
        tap(page(a), R.id.ll_evaluation_area);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming the picker unchanged picks its first option, 1次.
        assertEquals("1次", ((TextView) page(a).findViewById(R.id.tv_evaluation_name)).getText().toString());
        tap(page(a), R.id.btn_down);
        Ui.await(() -> Screens.texts(a).contains("评估已提交，医生将根据您的评估结果为您提供服务"));

        // Answered again exactly as before, the second submit is refused with a toast.
        EvaluationSurveyActivity again = Ui.start(EvaluationSurveyActivity.class, open);
        Ui.tapText(page(again), "达标");
        tap(page(again), R.id.btn_down);
        tap(page(again), R.id.ll_evaluation_area);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        tap(page(again), R.id.btn_down);
        Ui.awaitToast("该问卷已提交");
    }
}
