/*
 * Tests the main screen after a real login through LoginActivityTest.login, with the patient's
 * server state set before logging in so the start-up prompts can be steered. setUp marks the
 * first-run prompts as seen in shared preferences, so only the dialogs under test appear. Tests
 * check the tabs, the dialogs shown at start, the push binding, and each way a session ends:
 * logout, a 110 answer, an expired-cookie event and a forced IM logout. Every ending test checks
 * that MyApp.token is empty; all but the forced logout also wait for the main screen to finish,
 * and all ask for the login screen.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brarivik.hospitalonline.MyApp;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.event.CookieExpireEvent;
import com.brarivik.hospitalonline.http.config.CookieCacheHelper;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LocalAuthService;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.HospitalServer;

/** The main screen after login, its start-up prompts, the Me tab, leaving it for login. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private final HospitalServer server = HospitalTestRunner.server();

    @Before
    public void setUp() throws Exception {
        // These flags are read at start, so they must be set before main opens, or their prompts
        // would cover the dialogs these tests look for.
        SPUtils.put(RuntimeEnvironment.getApplication(), "splash_privacy", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "show_mac", true);
        // the notification-permission prompt of a first start has been seen
        SPUtils.put(RuntimeEnvironment.getApplication(), "last_version_code", 202303200);
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** A verified patient with the given server state logs in on the login screen; main opens. */
    private MainActivity main(String state) throws Exception {
        String phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        // The base patient is stored first and the test's state after it, so a field in the state
        // such as isreal overrides the base; the unverified-patient test relies on this.
        server.store(phone, "{patient_name: '张晓明', isreal: '1'}");
        server.store(phone, state);
        LoginActivityTest.login(phone, "Abcd1234");
        return Ui.next(MainActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theTabsShowHomeFollowAndTheLoggedInPatient() throws Exception {
        // A paid order, so no pending-order prompt; the dialog check further down expects none.
        MainActivity m = main("{his_orders: [{paid: true}]}");
        assertTrue(Screens.texts(m).containsAll(java.util.Arrays.asList("首页", "关注", "我的")));
        Ui.await(() -> Screens.texts(m).contains("春节期间门诊安排通知")); // home: the server's notice
        Ui.tapText(m.getWindow().getDecorView(), "关注");
        // The tabs map to pager pages 0, 1 and 2.
        assertEquals(1, ((ViewPager) m.findViewById(R.id.vp_main)).getCurrentItem());
        Ui.tapText(m.getWindow().getDecorView(), "我的");
        assertEquals(2, ((ViewPager) m.findViewById(R.id.vp_main)).getCurrentItem());
        TextView name = m.findViewById(R.id.tv_patient_name);
        TextView prescriptions = m.findViewById(R.id.tv_prescription_count);
        // The name and count are awaited together, since the Me tab fills them from separate
        // answers.
        Ui.await(() -> "张晓明".contentEquals(name.getText()) && "1".contentEquals(prescriptions.getText()));
        // A verified patient with only a paid order gets no start-up dialog.
        assertEquals(null, Screens.dialog(m));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the pager's scroll to the tab
        Screens.save(m, "main-me");
    }

    @Test
    public void loggingOutReturnsToLogin() throws Exception {
        MainActivity m = main("{}");
        Ui.tapText(m.getWindow().getDecorView(), "我的");
        Ui.tap(m, R.id.rl_exit);
        Dialog d = Ui.await(() -> Screens.dialog(m));
        assertTrue(Screens.texts(m).contains("确认退出"));
        d.findViewById(R.id.tv_confirm).performClick();
        Ui.asked(LoginActivity.class);
        Ui.await(m::isFinishing);
        // Logging out sends the device_token request before clearing the token and cookie.
        assertTrue(server.requests.contains("user/device_token"));
        assertTrue(MyApp.token.isEmpty());
        assertTrue(TextUtils.isEmpty(new CookieCacheHelper(m).getCookies()));
    }

    @Test
    public void anAnswerWithCode110EndsTheSessionAndReturnsToLoginOnce() throws Exception {
        MainActivity m = main("{}");
        // Ends the session on the server only, so the app still sends its token and gets code 110
        // back.
        server.sessions.remove(MyApp.token);
        Ui.tapText(m.getWindow().getDecorView(), "我的");
        Ui.awaitToast("登录过期，请重新登录");
        Ui.asked(LoginActivity.class);
        Ui.await(m::isFinishing);
        assertTrue(MyApp.token.isEmpty());
        Thread.sleep(1000); // the tab's other requests are answered 110 too
        ShadowLooper.idleMainLooper();
        // Drains every activity start left after the first one; none may be another login screen,
        // so several 110 answers lead to login just once.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(i.getComponent()).contains("LoginActivity"));
        }
    }

    @Test
    public void anExpiredCookieReturnsToLogin() throws Exception {
        MainActivity m = main("{}");
        // Posts the event the app listens for; the same toast, return to login and cleared token
        // must follow.
        EventBus.getDefault().post(new CookieExpireEvent());
        Ui.awaitToast("登录过期，请重新登录");
        Ui.asked(LoginActivity.class);
        Ui.await(m::isFinishing);
        assertTrue(MyApp.token.isEmpty());
    }

    @Test
    public void thisDevicesPushTokenIsBoundAtStart() throws Exception {
        main("{}");
        // The server's sessions map a token to its phone.
        String phone = server.sessions.get(MyApp.token);
        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        // Waits until push registration has an id and the server's state for the phone holds that
        // same id as device_token.
        Ui.await(() -> !push.getRegistrationId().isEmpty()
                && com.brarivik.hospitalonline.testing.Orders.state(phone).contains("\"device_token\":\"" + push.getRegistrationId() + "\""));
    }

    @Test
    public void anUnpaidOrderIsPromptedAtStart() throws Exception {
        MainActivity m = main("{his_orders: [{paid: false}]}");
        Ui.await(() -> Screens.dialog(m));
        // The prompt text is matched exactly, including its trailing space.
        assertTrue(Screens.texts(m).contains("您有待处理的诊疗订单，请尽快处理! "));
        Ui.tapText(Screens.dialog(m).getWindow().getDecorView(), "去处理");
        Ui.asked(HisDiagnosisListActivity.class);
    }

    @Test
    public void anUnverifiedPatientIsAskedToVerify() throws Exception {
        MainActivity m = main("{isreal: '0'}");
        Dialog d = Ui.await(() -> Screens.dialog(m));
        // The prompt text comes from a string resource, so it is read through getString.
        assertTrue(Screens.texts(m).contains(m.getString(R.string.intercept_module_text)));
        d.findViewById(R.id.tv_confirm).performClick();
        Ui.asked(RealNameSelectActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aForcedLogoutEndsTheSessionAndLeadsToLogin() throws Exception {
        MainActivity m = main("{}");
        String token = MyApp.token;
        // the IM server: the patient's IM account (logged in at start) logged in on another device
        ((LocalAuthService) NIMClient.getService(AuthService.class)).kickOut();
        // The kick-out opens the forced-logout screen and ends the server session at once, so the
        // old token leaves sessions before the user confirms.
        NeteaseLogoutActivity n = Ui.next(NeteaseLogoutActivity.class);
        assertTrue(Screens.texts(n).contains("您的账号已在其他设备登录，请重新登录"));
        Screens.save(n, "forced-logout");
        Ui.await(() -> MyApp.token.isEmpty());
        assertFalse(server.sessions.containsKey(token));
        // Confirming asks for login, and both the forced-logout screen and main finish.
        Ui.tap(n, R.id.tv_confirm);
        Ui.asked(LoginActivity.class);
        Ui.await(n::isFinishing);
        Ui.await(m::isFinishing);
    }
}
