/*
 * Tests the order screen against the test server. Each test seeds a patient's orders as JSON
 * through Orders.patient, opens the order screen by its route, waits on the unpaid tab's list and
 * follows an order into PayActivity. The first test pays with rb_wechat and checks what is handed
 * to X5WebActivity and the pay_type the server records. The second cancels the order, then checks
 * the server state, the reloaded list and a second pay attempt. Each order id is built from a
 * prefix and a fresh Ui.newPhone value.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.HisPayBean;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Orders;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** The order lists by pay status, and paying or cancelling an order. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderManageActivityTest {
    /**
     * The current time in whole seconds (milliseconds divided by 1000), given as the time of every
     * order a test seeds.
     */
    private final long now = System.currentTimeMillis() / 1000;

    /**
     * Runs after each test and calls Ui.closeAll on the screens that test opened.
     */
    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /**
     * Opens the pay screen by its route with the order id, not from the list. It returns once
     * ￥12.5 shows, which is the seeded amount 1250 divided by 100.
     */
    private PayActivity pay(String id) throws Exception {
        ARouter.getInstance().build("/activity/pay").withString("order_id", id).navigation();
        PayActivity p = Ui.next(PayActivity.class);
        Ui.await(() -> Screens.texts(p).contains("￥12.5"));
        return p;
    }

    /** The order screen on its unpaid tab; waits for the tab's list of the given size. */
    private RecyclerView unpaid(OrderManageActivity m, int size) throws Exception {
        // The pager must already be at index 1, the index orders() passes in the route, or the
        // test fails here.
        ViewPager vp = m.findViewById(R.id.vp);
        assertEquals(1, vp.getCurrentItem());
        // Takes the view of the adapter's fragment at position 1. The cast only works while the
        // pager's adapter is a FragmentPagerAdapter.
        View unpaid = ((androidx.fragment.app.FragmentPagerAdapter) vp.getAdapter()).getItem(1).getView();
        RecyclerView rv = unpaid.findViewById(R.id.rv);
        // Counts the adapter's data, not the rows drawn, so a size of 0 also works for the list
        // that empties after a cancel.
        Ui.await(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == size);
        return rv;
    }

    private OrderManageActivity orders() throws Exception {
        // Index 1 in the route opens the unpaid tab, which unpaid() then asserts.
        ARouter.getInstance().build("/activity/order/manage").withInt("index", 1).navigation();
        return Ui.next(OrderManageActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anUnpaidOrderIsListedAndGoesToTheCashier() throws Exception {
        String id = "M" + Ui.newPhone();
        // Seeds two orders: type "01", status "00", amount 1250, and type "03", status "01",
        // amount 3000. Only one entry is expected in the unpaid list, so unpaid() waits for size
        // 1. The returned phone is later used to read the server state.
        String phone = Orders.patient("{orders: [" + Orders.order(id, "01", "心血管内科 王建国", 1250, "00", now) + ","
                + Orders.order(id + 2, "03", "心电图", 3000, "01", now) + "]}");
        OrderManageActivity m = orders();
        RecyclerView rv = unpaid(m, 1);
        Ui.await(() -> Screens.texts(m).containsAll(Arrays.asList("待支付", "挂号费", "心血管内科 王建国", "￥12.5", "检查费")));
        Screens.save(m, "order-manage");
        // Tapping the listed order opens PayActivity for it.
        Ui.tapText(rv, "心血管内科 王建国");
        PayActivity p = Ui.next(PayActivity.class);
        Ui.await(() -> Screens.texts(p).contains("￥12.5"));
        Screens.save(p, "pay");
        Ui.tap(p, R.id.rb_wechat);
        Ui.tap(p, R.id.btn_pay);
        // Paying does not finish in the app: it asks for X5WebActivity with web_type 1 and a
        // HisPayBean carrying the seeded order id and a cashier.html action.
        Intent web = Ui.asked(X5WebActivity.class);
        assertEquals(1, web.getIntExtra("web_type", 0));
        HisPayBean bean = web.getParcelableExtra("his_info");
        assertEquals(id, bean.getOrgOrderNo());
        assertTrue(bean.getAction().endsWith("cashier.html"));
        // Orders.state returns the patient's server record as text, so the pay_type set by the
        // rb_wechat choice is matched as a substring.
        assertTrue(Orders.state(phone).contains("\"pay_type\":\"2\""));
    }

    @Test
    public void aCancelledOrderIsNotPaid() throws Exception {
        String id = "C" + Ui.newPhone();
        String phone = Orders.patient("{orders: [" + Orders.order(id, "01", "心血管内科 王建国", 1250, "00", now) + "]}");
        OrderManageActivity m = orders();
        Ui.tapText(unpaid(m, 1), "心血管内科 王建国");
        // Cancels from the pay screen that was reached through the list.
        Ui.tap(Ui.next(PayActivity.class), R.id.btn_cancel);
        Ui.awaitToast("订单已取消");
        // After the cancel the server holds pay_status "02" instead of the seeded "00".
        assertTrue(Orders.state(phone).contains("\"pay_status\":\"02\""));
        unpaid(m, 0);                                 // the lists reload
        // Reopens the same order by its route: it shows as cancelled, and paying gives a toast
        // instead of the cashier.
        PayActivity again = pay(id);
        assertTrue(Screens.texts(again).contains("已取消"));
        Ui.tap(again, R.id.btn_pay);
        Ui.awaitToast("订单已取消, 无需支付");
    }
}
