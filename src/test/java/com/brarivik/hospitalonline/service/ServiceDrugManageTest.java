/*
 * Logs in through LoginActivity as a freshly registered patient. It then checks that reaching
 * MainActivity starts ServiceDrugManage, which requests the drug record list from the shared
 * server. setUp stores preference values before any screen opens. The service is built from the
 * exact intent the app started and is destroyed in tearDown.
 */
package com.brarivik.hospitalonline.service;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.hospitalonline.ui.activity.LoginActivity;
import com.brarivik.hospitalonline.ui.activity.MainActivity;
import com.brarivik.hospitalonline.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.HospitalServer;

/** The main screen starts the drug reminder, which asks the server for the patient's drug rules. */
@RunWith(HospitalTestRunner.class)
public class ServiceDrugManageTest {
    private final HospitalServer server = HospitalTestRunner.server();
    private ServiceController<ServiceDrugManage> service;

    @Before
    public void setUp() {
        // These preferences are written before LoginActivity opens, so the login flow finds them
        // already set.
        SPUtils.put(RuntimeEnvironment.getApplication(), "splash_privacy", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "show_mac", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "last_version_code", 202303200);
    }

    @After
    public void tearDown() {
        // service stays null if the test fails before the service was built.
        if (service != null) {
            service.destroy();
        }
        Ui.closeAll();
    }

    @Test
    public void theMainScreenStartsTheReminderWhichAsksForTheDrugRules() throws Exception {
        String phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        // Stores the patient's profile for this phone on the server before login.
        server.store(phone, "{patient_name: '张晓明', isreal: '1'}");
        LoginActivity login = Ui.start(LoginActivity.class, new Intent());
        Ui.type(login, com.brarivik.hospitalonline.R.id.et_phone, phone);
        Ui.type(login, com.brarivik.hospitalonline.R.id.et_pwd, "Abcd1234");
        Ui.tap(login, com.brarivik.hospitalonline.R.id.iv_agreement);
        Ui.tap(login, com.brarivik.hospitalonline.R.id.btn_login);
        Ui.next(MainActivity.class);

        // Other services may start first; each poll takes one started intent and discards it
        // unless it names ServiceDrugManage.
        Intent started = Ui.await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            return i != null && ServiceDrugManage.class.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
        // Rebuilt from the app's own intent so the service sees the same extras; startCommand(0,
        // 1) means no flags and start id 1.
        service = Robolectric.buildService(ServiceDrugManage.class, started).create().startCommand(0, 1);
        // server.requests records the paths the server received; the wait ends once the drug list
        // query has arrived.
        Ui.await(() -> server.requests.contains("cs_server/mobile/user/drug/queryMobileUserDrugRecordListMVNew.do"));
        // it found the patient's device-platform id and keeps running
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
    }
}
