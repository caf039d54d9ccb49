/*
 * Drives the invoice screen against the test server. Each test stores a patient's orders, opens
 * the screen through its router path and waits for the pending-invoice label before acting. Orders
 * are built with Orders.order and stored with Orders.patient, which returns the phone kept in the
 * phone field so a test can later change that patient's server state. Tests then tap texts in the
 * list and check the web screen the app asks for, a toast, or the adapter's size. The @After step
 * closes every activity Ui opened, so the next test starts with none open.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Orders;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.HospitalServer;

import java.util.Arrays;

/** Invoices of the paid orders; issue an e-invoice, open it, show its QR code. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvoiceActivityTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /**
     * Seconds since the epoch, the unit order timestamps take here; one value per test instance,
     * so every order a test builds shares it.
     */
    private final long now = System.currentTimeMillis() / 1000;
    private String phone;

    /**
     * Stores two orders for a new patient: the one under test with the given status, and a second
     * whose id is the first id with "2" appended and whose status is "00". The screen lists only
     * one of them, as the count of 1 in the first test shows.
     */
    private InvoiceActivity invoices(String id, String status) throws Exception {
        phone = Orders.patient("{orders: [" + Orders.order(id, "01", "心血管内科 王建国", 1250, status, now) + ","
                + Orders.order(id + 2, "01", "内分泌科 张伟", 999, "00", now) + "]}");
        ARouter.getInstance().build("/activity/invoice").navigation();
        InvoiceActivity a = Ui.next(InvoiceActivity.class);
        // The list loads asynchronously, so the helper polls until the pending label appears
        // rather than reading the screen at once.
        Ui.await(() -> Screens.texts(a).contains("待开票"));
        return a;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anInvoiceIsIssuedOpenedAndShownAsQrCode() throws Exception {
        String id = "I" + Ui.newPhone();
        InvoiceActivity a = invoices(id, "01");
        RecyclerView rv = a.findViewById(R.id.rv_invoice);
        // Only the status "01" order is listed; the status "00" order is left out.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(Screens.texts(a).containsAll(Arrays.asList("挂号费", "心血管内科 王建国", "张晓明", "¥12.5", "票据")));
        Ui.tapText(rv, "票据");
        Intent web = Ui.asked(X5WebActivity.class);
        // web_type 0 and a URL with code=FP show that issuing the invoice opens it in the web
        // screen.
        assertEquals(0, web.getIntExtra("web_type", -1));
        assertTrue(web.getStringExtra("web_url").contains("invoice.html?code=FP"));
        // After issuing, the row swaps its issue action for the view and QR-code actions.
        Ui.await(() -> Screens.texts(a).containsAll(Arrays.asList("已开票", "查看票据", "二维码")));
        Screens.save(a, "invoice");
        Ui.tapText(rv, "二维码");
        QrCodeActivity q = Ui.next(QrCodeActivity.class);
        // The QR code is drawn as a bitmap 400 px wide.
        assertEquals(400, ((BitmapDrawable) ((ImageView) q.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap().getWidth());
        Ui.tapText(rv, "查看票据");
        assertTrue(Ui.asked(X5WebActivity.class).getStringExtra("web_url").contains("invoice.html?code=FP"));
    }

    @Test
    public void theServerRefusesAnInvoiceForARefundedOrder() throws Exception {
        String id = "R" + Ui.newPhone();
        InvoiceActivity a = invoices(id, "01");
        // refunded after the list was shown
        HospitalTestRunner.server().store(phone, "{orders: [" + Orders.order(id, "01", "心血管内科 王建国", 1250, "03", now) + "]}");
        // The list still shows the order as invoiceable, but the server now holds status "03" for
        // it and refuses the issue request, which surfaces only as a toast.
        Ui.tapText(a.findViewById(R.id.rv_invoice), "票据");
        Ui.awaitToast("不能开票");
    }

    @Test
    public void anIssueTheServerCannotAnswerIsTold() throws Exception {
        InvoiceActivity a = invoices("N" + Ui.newPhone(), "01");
        // Keeps the route's handler so the finally block can put it back. Routing the path to null
        // leaves the server without an answer; without the restore, later tests sharing this
        // server would fail too.
        java.util.function.Function<HospitalServer.Req, Object> served = HospitalTestRunner.server().handler("user/invoice/issue");
        HospitalTestRunner.server().route("user/invoice/issue", null);
        try {
            Ui.tapText(a.findViewById(R.id.rv_invoice), "票据");
            Ui.awaitToast("获取数据失败");
        } finally {
            HospitalTestRunner.server().route("user/invoice/issue", served);
        }
    }

    @Test
    public void invoicesComeInPagesOfTen() throws Exception {
        StringBuilder orders = new StringBuilder();
        // Twelve orders, each one second older than the last (now - i), so their order is fixed;
        // each id joins the index and a fresh phone.
        for (int i = 0; i < 12; i++) {
            orders.append(i == 0 ? "" : ",").append(Orders.order("G" + i + Ui.newPhone(), "01", "门诊" + i, 100, "01", now - i));
        }
        Orders.patient("{orders: [" + orders + "]}");
        ARouter.getInstance().build("/activity/invoice").navigation();
        InvoiceActivity a = Ui.next(InvoiceActivity.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rv_invoice)).getAdapter();
        // The first page holds ten; the load-more below fetches the other two.
        Ui.await(() -> adapter.getData().size() == 10);
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        Ui.await(() -> adapter.getData().size() == 12);
    }
}
