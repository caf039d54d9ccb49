/*
 * Tests password changes from the Me tab. me logs in a fresh verified patient and opens the tab;
 * change opens the password screen and fills the old password, new password and confirmation; each
 * test then checks the toast and the password hash the server keeps. The server and the phone of
 * the last login are static, so stored reads whichever patient me created most recently, and it
 * must only be called after me.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.brarivik.hospitalonline.utils.Utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import server.HospitalServer;

/** Change the password from the Me tab. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ModifyPwdActivityTest {
    private static final HospitalServer server = HospitalTestRunner.server();
    static String phone;

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** A verified patient with the given server state logs in; the main screen shows the Me tab. */
    static MainActivity me(String state) throws Exception {
        // The same first-run flags as MainActivityTest.setUp, set here since this class has no
        // setUp.
        SPUtils.put(RuntimeEnvironment.getApplication(), "splash_privacy", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "show_mac", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "last_version_code", 202303200);
        phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        server.store(phone, "{patient_name: '张晓明', isreal: '1', cert_id: '110101199003071234', sex: '男'}");
        server.store(phone, state);
        LoginActivityTest.login(phone, "Abcd1234");
        MainActivity m = Ui.next(MainActivity.class);
        Ui.tapText(m.getWindow().getDecorView(), "我的");
        return m;
    }

    /** The patient's stored field as the server holds it (its JSON is read in the test's own Gson). */
    static JsonElement stored(String field) {
        Map<String, ?> patients = server.patients;
        // Parses the server's raw patient object to read one field; Gson's get returns null when
        // the field is absent.
        return new JsonParser().parse(patients.get(phone).toString()).getAsJsonObject().get(field);
    }

    private static ModifyPwdActivity change(String old, String pwd, String confirm) throws Exception {
        Ui.tap(me("{}"), R.id.rl_pwd);
        ModifyPwdActivity a = Ui.next(ModifyPwdActivity.class);
        Ui.type(a, R.id.et_pwd_old, old);
        Ui.type(a, R.id.et_pwd, pwd);
        Ui.type(a, R.id.et_pwd_confirm, confirm);
        Ui.tap(a, R.id.btn_confirm);
        return a;
    }

    @Test
    public void theNewPasswordIsStored() throws Exception {
        ModifyPwdActivity a = change("Abcd1234", "Wxyz5678", "Wxyz5678");
        Ui.awaitToast("密码修改成功");
        Ui.await(a::isFinishing);
        // The server keeps Utils.getSHA of the password, so the check compares hashes.
        assertEquals(Utils.getSHA("Wxyz5678"), stored("login_passwd").getAsString());
    }

    @Test
    public void aWrongOldPasswordIsRefused() throws Exception {
        ModifyPwdActivity a = change("Abcd9999", "Wxyz5678", "Wxyz5678");
        Ui.awaitToast("原密码错误");
        Screens.save(a, "modify-pwd");
        assertFalse(a.isFinishing());
        // The refused change leaves the old hash in place.
        assertEquals(Utils.getSHA("Abcd1234"), stored("login_passwd").getAsString());
    }

    @Test
    public void aConfirmationThatDiffersIsNotSent() throws Exception {
        change("Abcd1234", "Wxyz5678", "Wxyz5679");
        Ui.awaitToast("两次密码输入不一致");
        // A mismatched confirmation leaves the stored hash as it was.
        assertEquals(Utils.getSHA("Abcd1234"), stored("login_passwd").getAsString());
    }
}
