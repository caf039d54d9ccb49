/*
 * A single test covering the forgotten-password flow from the login screen. It reads the SMS code
 * the server recorded, resets the password, returns to login and logs in with the new password.
 * Each step waits on the screen Ui.next returns, so the order of taps follows the order of
 * screens.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Intent;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.HospitalServer;

/** Reset a forgotten password by SMS, then log in with the new one. */
@RunWith(HospitalTestRunner.class)
public class ForgetPwdActivityTest {
    private final HospitalServer server = HospitalTestRunner.server();

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Test
    public void resetThePasswordAndLogInWithTheNewOne() throws Exception {
        String phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        LoginActivity login = Ui.start(LoginActivity.class, new Intent());
        Ui.tap(login, R.id.tv_forget_pwd);
        ForgetPwdActivity f = Ui.next(ForgetPwdActivity.class);
        Ui.type(f, R.id.et_phone, phone);
        // The SMS button is enabled only after a phone number is typed, so it is tapped after this
        // wait.
        Ui.await(() -> f.findViewById(R.id.tv_sms_code).isEnabled());
        Ui.tap(f, R.id.tv_sms_code);
        // The code typed is the one the server recorded for this phone, awaited because sending it
        // is asynchronous.
        Ui.type(f, R.id.et_sms_code, Ui.await(() -> server.lastSmsCode(phone)));
        Ui.type(f, R.id.et_pwd, "Reset9876");
        Ui.type(f, R.id.et_pwd_confirm, "Reset9876");
        Ui.tap(f, R.id.btn_confirm);

        ForgetPwdSuccessActivity done = Ui.next(ForgetPwdSuccessActivity.class);
        Ui.tap(done, R.id.rl_back_to_login);
        // rl_back_to_login finishes the success screen. The following login must succeed with
        // Reset9876, proving the old password was replaced.
        Ui.await(done::isFinishing);
        LoginActivityTest.awaitMain(LoginActivityTest.login(phone, "Reset9876"));
    }
}
