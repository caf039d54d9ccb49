/*
 * Seeds one unpaid prescription with a single drug line and follows it from the list to its detail
 * screen and the pay request. The list is opened by its route with the application context. The
 * test then marks the order paid on the server and opens the success screen by its route, using
 * the prescription id from the pay intent. The result shown therefore comes from the server's paid
 * state, and its link must lead back to that same prescription.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Orders;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** The older prescription list, detail and pay result, each opened by its route. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PrescriptionListActivityTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Test
    public void aListedPrescriptionIsPaidAtTheCashierAndItsResultShown() throws Exception {
        // issue_time is in milliseconds here. pay_status "00" is what the list shows as "待支付".
        Orders.patient("{prescriptions: [{prescription_number: 'CF9001', issue_time: " + System.currentTimeMillis() + ", pay_status: '00',"
                + " doctor_name: '王建国', positional_title: '主任医师', dept_name: '内科', patient_name: '张晓明', diagnose: '急性上呼吸道感染',"
                + " detail: [{name: '阿莫西林胶囊', spec: '0.25g*24粒', quantity: 2, price: '25.00'}]}]}");
        ARouter.getInstance().build("/activity/prescription/list").navigation(RuntimeEnvironment.getApplication());
        PrescriptionListActivity l = Ui.next(PrescriptionListActivity.class);
        // The list row joins positional title and department with " / ".
        Ui.await(() -> Screens.texts(l).containsAll(Arrays.asList("CF9001", "待支付", "主任医师 / 内科")));
        Screens.save(l, "prescription-list");
        Ui.tapText(l.getWindow().getDecorView(), "CF9001");

        PrescriptionDetailActivity d = Ui.next(PrescriptionDetailActivity.class);
        Ui.await(() -> Screens.texts(d).containsAll(Arrays.asList("阿莫西林胶囊", "￥25.00", "急性上呼吸道感染")));
        Screens.save(d, "prescription-detail");
        Ui.tap(d, R.id.btn_pay);
        // Paying only asks for PayActivity; the test reads order_id and prescription_id from that
        // intent instead of opening the screen.
        Intent pay = Ui.asked(PayActivity.class);
        // Marks the order paid directly on the server; the test fails if markPaid returns false.
        assertTrue(HospitalTestRunner.server().markPaid(pay.getStringExtra("order_id")));

        ARouter.getInstance().build("/activity/prescription/pay/success")
                .withInt("prescription_id", pay.getIntExtra("prescription_id", 0)).navigation(d);
        PrescriptionPaySuccessActivity ok = Ui.next(PrescriptionPaySuccessActivity.class);
        Ui.await(() -> Screens.texts(ok).containsAll(Arrays.asList("支付成功", "CF9001", "￥25.00", "待取药")));
        Screens.save(ok, "prescription-pay-success");
        Ui.tap(ok, R.id.tv_to_detail);
        // The defaults differ (0 expected, -1 actual), so if both extras were missing the ids
        // would not match and the test would fail.
        assertEquals(pay.getIntExtra("prescription_id", 0), Ui.asked(PrescriptionDetailActivity.class).getIntExtra("prescription_id", -1));
    }
}
