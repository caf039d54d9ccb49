/*
 * Tests the login screen against the test server. login fills the phone and password, ticks the
 * agreement and taps login; awaitMain checks what a finished login leaves behind. Other test
 * classes reuse both static helpers to get a logged-in patient, so these steps define a successful
 * login for them as well. Each test registers a fresh phone, so one test's server state does not
 * leak into another.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brarivik.hospitalonline.MyApp;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.http.config.CookieCacheHelper;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.SPUtils;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.HospitalServer;

/** Log in with a password or an SMS code; a new phone sets its password. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {
    /**
     * One server shared through the runner; its requests list records every path the app called,
     * across tests.
     */
    private final HospitalServer server = HospitalTestRunner.server();

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    static LoginActivity login(String phone, String pwd) {
        LoginActivity a = Ui.start(LoginActivity.class, new Intent());
        Ui.type(a, R.id.et_phone, phone);
        Ui.type(a, R.id.et_pwd, pwd);
        Ui.tap(a, R.id.iv_agreement);
        Ui.tap(a, R.id.btn_login);
        return a;
    }

    /** Waits for a finished login: the screen asks for the main screen and closes. */
    static void awaitMain(LoginActivity a) throws Exception {
        Ui.asked(MainActivity.class);
        Ui.await(a::isFinishing);
        // A finished session leaves a non-empty token, the same token saved as the cookie, and a
        // local database row for the patient id kept in shared preferences.
        assertFalse(MyApp.token.isEmpty());
        assertEquals(MyApp.token, new CookieCacheHelper(a).getCookies());
        assertNotNull(DBUtils.getPatientByPatientId(SPUtils.getInt(a, "patient_id")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void passwordLoginStoresTheSessionAndAsksForMain() throws Exception {
        String phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        // Screenshot of an untouched login screen, taken on its own activity before the real
        // login.
        Screens.save(Ui.start(LoginActivity.class, new Intent()), "login");
        awaitMain(login(phone, "Abcd1234"));
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() throws Exception {
        String phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        LoginActivity a = login(phone, "Wrong1234");
        Ui.awaitToast("账号或密码错误");
        assertFalse(a.isFinishing());
        // A failed login leaves the token empty.
        assertTrue(MyApp.token.isEmpty());
    }

    @Test
    public void emptyOrShortPhoneIsRefused() throws Exception {
        LoginActivity a = Ui.start(LoginActivity.class, new Intent());
        Ui.type(a, R.id.et_pwd, "Abcd1234");
        // With no phone typed the login button stays disabled, so the short-phone case below types
        // a phone to reach the check.
        assertFalse(a.findViewById(R.id.btn_login).isEnabled());
        // Counts the requests so far, so that only those sent after this point are searched for a
        // login call.
        int before = server.requests.size();
        // Seven digits, too short to pass the phone check.
        LoginActivity b = login("1391234", "Abcd1234");
        Ui.awaitToast("请输入正确手机号");
        assertFalse(server.requests.subList(before, server.requests.size()).contains("user/login"));
        assertFalse(b.isFinishing());
    }

    @Test
    public void smsLoginOfANewPhoneLeadsToTheNewUserScreen() throws Exception {
        String phone = Ui.newPhone();
        LoginActivity a = Ui.start(LoginActivity.class, new Intent());
        Ui.tap(a, R.id.btn_login_type);
        // Switching to SMS login fetches a picture code; the server keeps the last one so the test
        // can type it.
        String pic = Ui.await(server::lastPicCode);
        Ui.type(a, R.id.et_phone, phone);
        Ui.type(a, R.id.et_code_pic, pic);
        Ui.tap(a, R.id.tv_code_sms);
        // The SMS code is looked up per phone, once the picture code has let the request through.
        String sms = Ui.await(() -> server.lastSmsCode(phone));
        Ui.type(a, R.id.et_code_sms, sms);
        Ui.tap(a, R.id.iv_agreement);
        Ui.tap(a, R.id.btn_login);

        // A phone with no account is sent to the new-user screen, which receives the phone as
        // user_phone.
        NewUserLoginActivity n = Ui.next(NewUserLoginActivity.class);
        assertEquals(phone, n.getIntent().getStringExtra("user_phone"));
        Ui.type(n, R.id.et_pwd, "Newp4ssword");
        Ui.type(n, R.id.et_pwd_confirm, "Newp4ssword");
        Ui.tap(n, R.id.btn_confirm);
        // The login screen, not the new-user screen, asks for main and finishes; the new-user
        // screen then finishes as well.
        awaitMain(a);
        Ui.await(n::isFinishing);
    }
}
