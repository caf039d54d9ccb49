/*
 * Robolectric tests for the monthly expense screens, run against the in-process HospitalServer
 * that the runner provides. Each fee test seeds one patient's orders and a prescription through
 * expenses(), opens ExpenseRecordActivity, and waits until the month has loaded. It then checks
 * the month's totals or taps into the registration, medicine or check list. setUp stores
 * preference flags before any screen starts, and tearDown closes every screen Ui opened so the
 * next test starts with none showing.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.hospitalonline.MyApp;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Orders;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.hospitalonline.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

import server.HospitalServer;

/** The month's expense summary from the Me tab, stepping months, and its three fee lists. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpenseRecordActivityTest {
    /**
     * The same server the helpers talk to, so a test can read or change its sessions directly.
     */
    private final HospitalServer server = HospitalTestRunner.server();

    @Before
    public void setUp() {
        // These preferences are written before any activity is created, so the screens read them
        // when they start.
        SPUtils.put(RuntimeEnvironment.getApplication(), "splash_privacy", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "show_mac", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "last_version_code", 202303200);
    }

    @After
    public void tearDown() {
        // Without this, screens left over from one test would still be open when the next test
        // looks for the activity Ui.next returns.
        Ui.closeAll();
    }

    /** This month: paid registration 12.50, paid check 30.00, an unpaid registration, a paid prescription of 23.50; last month: registration 5.00. */
    private ExpenseRecordActivity expenses() throws Exception {
        // Seconds since the epoch. Orders take seconds, while the prescription's issue_time below
        // takes milliseconds (now * 1000).
        long now = System.currentTimeMillis() / 1000;
        // A time one calendar month back, so order 4 lands in the month that the left arrow steps
        // to.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        // A fresh phone makes the order ids id+1 to id+4 and the prescription number unique for
        // each test run.
        String id = "E" + Ui.newPhone();
        // Amounts are in cents, so 1250 is shown as ￥12.5. Order 3 has status "00" instead of "01"
        // and is expected to stay out of every total. Order 2 has type "03" and feeds the check
        // fees, not the registration fees.
        Orders.patient("{orders: [" + Orders.order(id + 1, "01", "心血管内科 王建国", 1250, "01", now) + ","
                + Orders.order(id + 2, "03", "心电图", 3000, "01", now) + ","
                + Orders.order(id + 3, "01", "内分泌科 张伟", 999, "00", now) + ","
                + Orders.order(id + 4, "01", "康复医学科 刘芳", 500, "01", last.getTimeInMillis() / 1000) + "],"
                + " prescriptions: [{prescription_number: 'CF" + id + "', issue_time: " + now * 1000 + ", pay_status: '01',"
                + " detail: [{name: '阿司匹林肠溶片', spec: '100mg*30片', quantity: 1, price: '15.5'},"
                + " {name: '硝苯地平缓释片', spec: '10mg*20片', quantity: 2, price: '8'}]}]}");
        ExpenseRecordActivity a = Ui.start(ExpenseRecordActivity.class, new Intent());
        // The wait ends only when the current month's registration fee reads ￥12.5, the fullwidth
        // yuan sign included. Callers therefore always get a screen whose data has arrived.
        Ui.await(() -> "￥12.5".contentEquals(((TextView) a.findViewById(R.id.tv_apt_fee)).getText()));
        return a;
    }

    @Test
    public void theMeTabRowsOpenExpensesAndInvoices() throws Exception {
        String phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        server.store(phone, "{patient_name: '张晓明', isreal: '1'}");
        LoginActivityTest.login(phone, "Abcd1234");
        MainActivity m = Ui.next(MainActivity.class);
        Ui.tapText(m.getWindow().getDecorView(), "我的");
        Ui.tap(m, R.id.rl_order);
        Ui.asked(ExpenseRecordActivity.class);
        Ui.tap(m, R.id.rl_invoice);
        Ui.asked(InvoiceActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theMonthSumsPaidFeesAndStepsBack() throws Exception {
        ExpenseRecordActivity a = expenses();
        // 66.0 is 12.5 + 30.0 + 23.5, the three paid items of this month. The unpaid 9.99
        // registration is not counted.
        assertTrue(Screens.texts(a).containsAll(java.util.Arrays.asList("费用记录", "￥23.5", "￥30.0", "66.0")));
        Screens.save(a, "expense-record");
        // iv_left steps one month back, and the wait ends when order 4's ￥5.0 replaces ￥12.5.
        Ui.tap(a, R.id.iv_left);
        Ui.await(() -> "￥5.0".contentEquals(((TextView) a.findViewById(R.id.tv_apt_fee)).getText()));
        // Last month has no prescription, so the medicine fee reads ￥0.0, and the total is 5.0.
        assertTrue(Screens.texts(a).containsAll(java.util.Arrays.asList("￥0.0", "5.0")));
    }

    @Test
    public void theRegistrationFeesListTheMonthsPaidOrders() throws Exception {
        ExpenseRecordActivity a = expenses();
        Ui.tap(a, R.id.rl_apt_fee);
        AptExpenseListActivity l = Ui.next(AptExpenseListActivity.class);
        RecyclerView rv = l.findViewById(R.id.rv);
        // One row: of this month's type "01" orders, only order 1 is paid. Order 4 belongs to last
        // month and order 2 is a check.
        Ui.await(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(Screens.texts(l).containsAll(java.util.Arrays.asList("心血管内科 王建国", "￥12.5")));
        Ui.tapText(rv, "心血管内科 王建国");
        // Tapping a registration row goes through ARouter to the appointment detail screen.
        Orders.routed("/activity/appointment/detail", "AppointmentDetailActivity");
    }

    @Test
    public void theMedicineFeesListThePrescriptionsDrugs() throws Exception {
        ExpenseRecordActivity a = expenses();
        Ui.tap(a, R.id.rl_medicine_fee);
        MedicineExpenseListActivity l = Ui.next(MedicineExpenseListActivity.class);
        // The prescription's drug names are joined by a comma and followed by 等 and the number of
        // drugs, 2 here.
        Ui.await(() -> Screens.texts(l).contains("阿司匹林肠溶片,硝苯地平缓释片等2件"));
        // Each drug row shows its spec followed by x and its quantity, as in 10mg*20片 x2.
        assertTrue(Screens.texts(l).containsAll(java.util.Arrays.asList("23.5", "10mg*20片 x2")));
        Screens.save(l, "expense-medicine");
    }

    @Test
    public void theCheckFeesListTheMonthsPaidChecks() throws Exception {
        ExpenseRecordActivity a = expenses();
        Ui.tap(a, R.id.rl_check_fee);
        CheckExpenseListActivity l = Ui.next(CheckExpenseListActivity.class);
        Ui.await(() -> Screens.texts(l).containsAll(java.util.Arrays.asList("心电图", "￥30.0")));
        // Only order 2 is a paid check this month, so the list holds exactly one row.
        assertEquals(1, ((RecyclerView) l.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void anEndedSessionLeadsToLogin() throws Exception {
        // Gives the patient an empty record, then drops the app's token from the server's
        // sessions. The screen's first request is then refused, which shows the 登录已失效 toast and
        // asks for LoginActivity.
        Orders.patient("{}");
        server.sessions.remove(MyApp.token);
        Ui.start(ExpenseRecordActivity.class, new Intent());
        Ui.awaitToast("登录已失效");
        Ui.asked(LoginActivity.class);
    }
}
