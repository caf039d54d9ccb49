/*
 * Checks where the splash screen sends the user, with both consent flags stored before each test
 * so no dialog gets in the way. Without a token it must open the login screen. With a token from a
 * real register-and-login against the test server, stored through the cookie helper and copied
 * into MyApp.token, it must ask for the main screen.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Intent;

import com.brarivik.hospitalonline.MyApp;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.CookieCacheHelper;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.brarivik.hospitalonline.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The splash's routes: it opens login without a session and asks for main with one. */
@RunWith(HospitalTestRunner.class)
public class SplashRouteTest {

    @Before
    public void consents() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "splash_privacy", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "show_mac", true);
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Test
    public void withoutASessionTheLoginScreenOpens() throws Exception {
        Ui.start(SplashActivity.class, new Intent());
        Ui.next(LoginActivity.class);
    }

    @Test
    public void withAStoredSessionMainIsAskedFor() throws Exception {
        // The session comes from a real login: register a fresh phone number, log in with the SHA
        // form of the password, and keep the returned token.
        String phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        String token = RetrofitClient.getInstance().create(UserApi.class)
                .login(phone, Utils.getSHA("Abcd1234"), 1).blockingFirst().getData().getToken();
        new CookieCacheHelper(RuntimeEnvironment.getApplication()).setCookies(token);
        // Both the cookie store and MyApp.token are filled before the splash starts, so the splash
        // sees a session wherever it looks.
        MyApp.token = new CookieCacheHelper(RuntimeEnvironment.getApplication()).getCookies();
        Ui.start(SplashActivity.class, new Intent());
        // Ui.asked is used instead of Ui.next, so the test only checks that main was requested.
        Ui.asked(MainActivity.class);
    }
}
