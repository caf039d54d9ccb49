/*
 * Tests for a featured specialty's article list and its expert list, with ARouter opening each
 * screen as the app would. login() registers a patient whose real-name flag is chosen per test and
 * stores the phone. followed() reads that patient's followed doctors back from the server, and
 * experts() opens the expert list for subject 1 and waits until both rows are laid out. Follow,
 * unfollow, booking, the consultation agreement surviving a recreate, and the refusals for
 * unverified patients and unknown specialties are each checked against what the server stored or
 * what the app asked to start.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.MyApp;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;

/** A featured specialty's articles, and its experts: follow, unfollow, book. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeaturesSpecialtyTest {
    private final HospitalServer server = HospitalTestRunner.server();
    /**
     * Set by login() and read by followed() to find this test's patient record on the server.
     */
    private String phone;

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /**
     * isreal is stored as given: "1" for a real-name patient, "0" for one that booking must
     * refuse. The wait needs both a token and the login screen finishing.
     */
    private void login(String isreal) throws Exception {
        phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        server.store(phone, "{patient_name: '张晓明', isreal: '" + isreal + "'}");
        LoginActivity a = LoginActivityTest.login(phone, "Abcd1234");
        Ui.await(() -> !MyApp.token.isEmpty() && a.isFinishing());
    }

    /** The app asks ARouter for the path: the screen starts, or (not in this build) ARouter says it has no route. */
    static void asksFor(String path, String screen) throws Exception {
        // Passes as soon as either the next started activity's class ends with the screen name, or
        // the latest toast mentions the path. && binds tighter than ||, so the two sides are
        // separate alternatives.
        Ui.await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && i.getComponent() != null && i.getComponent().getClassName().endsWith(screen)
                    || ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(path);
        });
    }

    /** What the server keeps as the patient's followed doctors. */
    private String followed() {
        // The regex keeps only the JSON array after "followed_doctors": up to its first closing
        // bracket. If the key is absent, replaceAll matches nothing and the whole record string is
        // returned.
        return String.valueOf(((java.util.Map<String, ?>) server.patients).get(phone)).replaceAll(".*\"followed_doctors\":(\\[[^]]*]).*", "$1");
    }

    private FeaturesExpertIntroductionActivity experts() throws Exception {
        // subject_id 1 is the specialty the server knows. The title is passed the way the app's
        // list passes it.
        ARouter.getInstance().build("/activity/features/export/introduction").withString("title", "心血管专科").withInt("subject_id", 1).navigation();
        FeaturesExpertIntroductionActivity a = Ui.next(FeaturesExpertIntroductionActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        // Both the adapter count and the laid-out child count must be 2, because callers use
        // getChildAt(0), which is null until rows are laid out.
        Ui.await(() -> rv.getAdapter().getItemCount() == 2 && rv.getChildCount() == 2);
        return a;
    }

    @Test
    public void articlesOpenInTheDocumentReader() throws Exception {
        login("1");
        ARouter.getInstance().build("/activity/features/education").withString("title", "心血管专科").withInt("subject_id", 1).navigation();
        FeaturesEducationActivity a = Ui.next(FeaturesEducationActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_evaluation_list);
        // The wait also needs the article title on screen, so the row that tapText looks for has
        // been bound.
        Ui.await(() -> rv.getAdapter().getItemCount() == 2 && Screens.texts(a).contains("心脏康复的五个阶段"));
        Screens.save(a, "features-education");
        Ui.tapText(rv, "心脏康复的五个阶段");
        Intent i = Ui.asked(TbsPdfReaderActivity.class);
        // The reader gets the article's document address in the web_url extra.
        assertTrue(i.getStringExtra("web_url").endsWith("media/cardiac-rehab.pdf"));
    }

    @Test
    public void anExpertIsFollowedUnfollowedAndBooked() throws Exception {
        login("1");
        FeaturesExpertIntroductionActivity a = experts();
        Screens.save(a, "features-expert");
        RecyclerView rv = a.findViewById(R.id.rv);
        // tv_focus on the first expert toggles following. The server is expected to store that
        // expert as 101.
        TextView focus = rv.getChildAt(0).findViewById(R.id.tv_focus);
        focus.performClick();
        Ui.await(() -> "已关注".contentEquals(((TextView) rv.getChildAt(0).findViewById(R.id.tv_focus)).getText()));
        assertTrue(followed().contains("101"));
        // A second expert list is loaded from the server, so it showing 已关注 proves the follow was
        // stored and not only drawn.
        RecyclerView again = experts().findViewById(R.id.rv);
        assertEquals("已关注", ((TextView) again.getChildAt(0).findViewById(R.id.tv_focus)).getText().toString());
        // Unfollowing asks for confirmation first, and only the 是 answer sends it. The label then
        // returns to 关注 and 101 leaves the stored list.
        rv.getChildAt(0).findViewById(R.id.tv_focus).performClick();
        Dialog d = Ui.await(() -> Screens.dialog(a));
        Ui.tapText(d.getWindow().getDecorView(), "是");
        Ui.await(() -> "关注".contentEquals(((TextView) rv.getChildAt(0).findViewById(R.id.tv_focus)).getText()));
        assertFalse(followed().contains("101"));
        // text consultation: the agreement, then the booking confirmation
        rv.getChildAt(0).findViewById(R.id.ll_professor_text).performClick();
        Dialog agreement = Ui.await(() -> Screens.dialog(a));
        assertTrue(Screens.texts(a).contains("图文/语音问诊知情同意书"));
        agreement.findViewById(R.id.btn_confirm).performClick();
        asksFor("/activity/appointment/confirm", ".ConfirmAppointmentActivity");
    }

    @Test
    public void theAgreementStaysWhenTheScreenTurns() throws Exception {
        login("1");
        ARouter.getInstance().build("/activity/features/export/introduction").withString("title", "心血管专科").withInt("subject_id", 1).navigation();
        // The intent that ARouter asked for is rebuilt into an ActivityController, so the test can
        // recreate the activity as a configuration change would.
        ActivityController<FeaturesExpertIntroductionActivity> c = Robolectric.buildActivity(FeaturesExpertIntroductionActivity.class,
                Ui.asked(FeaturesExpertIntroductionActivity.class)).setup();
        RecyclerView rv = c.get().findViewById(R.id.rv);
        Ui.await(() -> rv.getChildCount() == 2);
        rv.getChildAt(0).findViewById(R.id.ll_professor_text).performClick();
        Ui.await(() -> Screens.dialog(c.get()));
        // After recreate the activity instance is new, so the agreement text must come back on the
        // recreated screen.
        c.recreate();
        Ui.await(() -> Screens.texts(c.get()).contains("图文/语音问诊知情同意书"));
        // Takes the controller's activity through pause, stop and destroy to end it.
        c.pause().stop().destroy();
    }

    @Test
    public void anExpertShowsItsOwnPriceAndItsVisitOpensItsNearestDay() throws Exception {
        login("1");
        FeaturesExpertIntroductionActivity a = experts();
        RecyclerView rv = a.findViewById(R.id.rv);
        // The expert's own text-consultation price uses the ¥ sign followed by a space, unlike the
        // ￥ used on the expense screens.
        assertEquals("¥ 20.0", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_professor_text)).getText().toString());
        rv.getChildAt(0).findViewById(R.id.ll_professor_apt).performClick();
        // Confirming the visit dialog opens DoctorArrangeActivity, which is expected to list one
        // slot, the nearest day.
        Ui.await(() -> Screens.dialog(a)).findViewById(R.id.btn_confirm).performClick();
        DoctorArrangeActivity d = Ui.next(DoctorArrangeActivity.class);
        RecyclerView slots = d.findViewById(R.id.rv);
        Ui.await(() -> slots.getAdapter().getItemCount() == 1);
        Screens.save(d, "features-expert-arrange");
    }

    @Test
    public void bookingNeedsARealNamePatient() throws Exception {
        // isreal "0": booking shows 请先进行实名认证再预约 and routes to real-name selection. No dialog is
        // left showing.
        login("0");
        FeaturesExpertIntroductionActivity a = experts();
        ((RecyclerView) a.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.ll_professor_apt).performClick();
        asksFor("/activity/real/name/select", ".RealNameSelectActivity");
        assertTrue(ShadowToast.showedToast("请先进行实名认证再预约"));
        assertEquals(null, Screens.dialog(a));
    }

    @Test
    public void anUnknownSpecialtyIsRefused() throws Exception {
        login("1");
        // No title and subject_id 99, which the server does not know. The screen still starts and
        // shows 专科不存在.
        ARouter.getInstance().build("/activity/features/export/introduction").withInt("subject_id", 99).navigation();
        Ui.next(FeaturesExpertIntroductionActivity.class);
        Ui.awaitToast("专科不存在");
    }
}
