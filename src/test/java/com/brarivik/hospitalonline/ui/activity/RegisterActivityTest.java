/*
 * Registers a fresh phone from the login screen, reading the SMS code back from the test server,
 * then logs in from the success screen. The second test types a mismatched pair and then a weak
 * password, and checks that no user/register request reached the server. Only requests logged
 * after the test started are counted.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.HospitalServer;

/** Register from the login screen, then log in. */
@RunWith(HospitalTestRunner.class)
public class RegisterActivityTest {
    /**
     * Supplies sent SMS codes and the log of request paths the refusal test inspects.
     */
    private final HospitalServer server = HospitalTestRunner.server();

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /**
     * Types the four fields, ticks the agreement and registers; it never requests an SMS code
     * itself.
     */
    private RegisterActivity fill(RegisterActivity r, String phone, String sms, String pwd, String confirm) {
        Ui.type(r, R.id.et_phone, phone);
        Ui.type(r, R.id.et_sms_code, sms);
        Ui.type(r, R.id.et_pwd, pwd);
        Ui.type(r, R.id.et_pwd_confirm, confirm);
        Ui.tap(r, R.id.iv_agreement);
        Ui.tap(r, R.id.btn_register);
        return r;
    }

    @Test
    public void registerAPhoneThenLogInWithItsPassword() throws Exception {
        LoginActivity login = Ui.start(LoginActivity.class, new Intent());
        Ui.tap(login, R.id.tv_to_register);
        RegisterActivity r = Ui.next(RegisterActivity.class);
        String phone = Ui.newPhone();
        Ui.type(r, R.id.et_phone, phone);
        // The SMS-code button is enabled only after a phone number has been typed.
        Ui.await(() -> r.findViewById(R.id.tv_sms_code).isEnabled());
        Ui.tap(r, R.id.tv_sms_code);
        // Waits until the server has sent a code to this phone, then uses it as the typed code.
        fill(r, phone, Ui.await(() -> server.lastSmsCode(phone)), "Abcd1234", "Abcd1234");

        RegisterSuccessActivity ok = Ui.next(RegisterSuccessActivity.class);
        Ui.tap(ok, R.id.btn_login);
        LoginActivityTest.awaitMain(login);
        // The success screen finishes once the login has reached the main screen.
        Ui.await(ok::isFinishing);
    }

    @Test
    public void mismatchedOrWeakPasswordsAreRefused() throws Exception {
        int before = server.requests.size();
        fill(Ui.start(RegisterActivity.class, new Intent()), Ui.newPhone(), "123456", "Abcd1234", "Abcd12345");
        Ui.awaitToast("两次密码输入不一致");
        Thread.sleep(1500);
        // All lowercase with no capital letter, so the 8-16 characters with digits, upper and
        // lower case rule refuses it.
        fill(Ui.start(RegisterActivity.class, new Intent()), Ui.newPhone(), "123456", "abcd1234", "abcd1234");
        Ui.awaitToast("密码必须长度8-16位且包含数字大小字母");
        // Only the requests logged after before are searched for the register path.
        assertFalse(server.requests.subList(before, server.requests.size()).contains("user/register"));
    }
}
