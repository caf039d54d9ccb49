package com.brarivik.hospitalonline.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brarivik.hospitalonline.MyApp;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A logged-in patient with orders on the server, as booking and the other paying screens leave them. */
public final class Orders {
    private Orders() {
    }

    /** Registers a new patient with the given server state and makes its session the app's; returns the phone. */
    public static String patient(String state) {
        String phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        HospitalTestRunner.server().store(phone, "{patient_name: '张晓明'}");
        HospitalTestRunner.server().store(phone, state);
        MyApp.token = HospitalTestRunner.server().newSession(phone);
        return phone;
    }

    /**
     * Waits for the app to go to the route: its screen started, or, while that screen is not in
     * the build, ARouter's "no route" toast naming the path.
     */
    public static void routed(String path, String className) throws Exception {
        Ui.await(() -> {
            String toast = ShadowToast.getTextOfLatestToast();
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return (toast != null && toast.contains(path))
                    || (i != null && i.getComponent() != null && i.getComponent().getClassName().endsWith("." + className));
        });
    }

    /** The patient's state on the server, as JSON text (the server's classes are outside the test's sandbox). */
    public static String state(String phone) {
        java.util.Map<String, ?> patients = HospitalTestRunner.server().patients;
        synchronized (HospitalTestRunner.server()) { // the lock the server answers each request under
            return String.valueOf(patients.get(phone));
        }
    }

    /** An order as the server keeps it (JSON; fee in cents, status 00 unpaid / 01 paid, time in seconds). */
    public static String order(String id, String type, String desc, long fee, String status, long seconds) {
        return String.format("{order_id: '%s', apt_id: 'A%s', order_type: '%s', order_str: '%s', regular_name: '张晓明',"
                + " pay_value: %d, pay_status: '%s', insert_time: %d, pay_time: %d}", id, id, type, desc, fee, status, seconds,
                "01".equals(status) ? seconds : 0);
    }
}
