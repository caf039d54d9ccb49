/*
 * Drives the in-app web screen against the test server. It covers a plain page and its doctor
 * links, the H5 cashier for a registration fee, the question asked on return from a payment app,
 * the pay-status query, and the health-pay cashier URL. cashier gets pay info through OrderApi and
 * opens the web screen with it. It then posts the same form itself to fetch the cashier page and
 * collect its links, because Robolectric's WebView only records what it is asked to load. tapLink
 * passes a link through the WebView client as a tap would. One test swaps in a TestScheduler to
 * step through the query's retries, and teardown resets RxJava's plugins and closes the screens.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.widget.TextView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.HisHealthPayInfo;
import com.brarivik.hospitalonline.bean.HisPayBean;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Orders;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.hospitalonline.http.api.OrderApi;
import com.brarivik.hospitalonline.http.config.RetrofitClient;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.HospitalServer;
import server.PayEndpoints;

/** An in-app web page, the H5 cashier and its "paid / pay again" question, the payment result. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class X5WebActivityTest {
    private final HospitalServer server = HospitalTestRunner.server();
    /**
     * A virtual clock. It drives timed work only after a test installs it as the computation
     * scheduler, and it moves only when advanced.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void tearDown() {
        Ui.closeAll();
        // Resetting removes the scheduler handler, so the virtual clock does not leak into later
        // tests.
        RxJavaPlugins.reset();
    }

    private String id(String phone) {
        // Orders.state gives the patient's orders as JSON text, and the regex keeps the value of
        // order_id. For example, ..."order_id":"A7"... gives A7. (?s) lets .* cross newlines, and
        // the greedy leading .* picks the last order_id. If there is no match, the whole text
        // comes back unchanged.
        return Orders.state(phone).replaceFirst("(?s).*\"order_id\":\"([^\"]+)\".*", "$1");
    }

    private static WebView web(X5WebActivity a) {
        // The layout's wv container holds the WebView as its first child.
        return (WebView) ((ViewGroup) a.findViewById(R.id.wv)).getChildAt(0);
    }

    /** The user taps a link of the page. */
    private static void tapLink(X5WebActivity a, String url) {
        WebView w = web(a);
        // As in a real WebView, the client decides first; the URL is loaded into the page only
        // when the client does not take it over.
        if (!shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url)) w.loadUrl(url);
    }

    @Test
    public void aWebPageOpensAndItsDoctorLinksOpenTheApp() throws Exception {
        String url = "http://127.0.0.1:" + server.port() + "/api/invoice.html?code=none";
        ARouter.getInstance().build("/activity/web").withInt("web_type", 0).withString("web_url", url).navigation();
        X5WebActivity a = Ui.next(X5WebActivity.class);
        assertEquals(url, shadowOf(web(a)).getLastLoadedUrl());
        tapLink(a, "http://wdrm.clinic.example/onlineDoctorDetail?id=101");
        // A doctor link carrying an id must route to the doctor screen.
        FeaturesSpecialtyTest.asksFor("/activity/lentivirus/doctor", ".LentivirusDoctorActivity");
        ShadowToast.reset();
        // Without an id the link must show no toast; the toasts are cleared first, so a stale
        // toast cannot satisfy the check.
        tapLink(a, "http://wdrm.clinic.example/onlineDoctorDetail");
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the cashier for the order with the pay info the server gives, as the paying screens do; collects the page's links. */
    private X5WebActivity cashier(String orderId, List<String> links) throws Exception {
        // The HIS part of the pay info carries the form action, order number and total used for
        // the post below.
        HisPayBean bean = RetrofitClient.getInstance().create(OrderApi.class).getPayInfo(1, orderId, null, null)
                .blockingFirst().getData().getHis_info();
        ARouter.getInstance().build("/activity/web").withInt("web_type", 1)
                .withString("appointment_id", bean.getRegNo()).withString("order_id", orderId)
                .withParcelable("his_info", bean).navigation();
        X5WebActivity a = Ui.next(X5WebActivity.class);
        // the page the WebView gets for its form post
        HttpURLConnection c = (HttpURLConnection) new URL(bean.getAction()).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(("orgOrderNo=" + bean.getOrgOrderNo() + "&total=" + bean.getTotal()).getBytes(StandardCharsets.UTF_8));
        }
        String page;
        try (InputStream in = c.getInputStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // A fee of 1250 shows as 12.50 on the page. The page is the assertion message, so a
        // failure prints it.
        assertTrue(page, page.contains("应付金额: ¥12.50"));
        // Links are collected in page order. The tests use indexes 0 and 1 for the two payment
        // choices and index 2 for the return page.
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        while (m.find()) links.add(m.group(1));
        return a;
    }

    @Test
    public void theCashierLeavesTheOrderUnpaidAndTheQueryGivesUp() throws Exception {
        // Installed before any screen starts, so the query's timed retries run on the virtual
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        String phone = Orders.patient("{orders: [" + Orders.order("P" + Ui.newPhone(), "01", "挂号费", 1250, "00", 0) + "]}");
        List<String> links = new ArrayList<>();
        X5WebActivity a = cashier(id(phone), links);
        tapLink(a, links.get(0));                     // 支付宝支付: a jump to the Alipay app
        // The jump is started on the application, so the application's next started activity holds
        // the payment app's URI.
        Intent jump = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(jump.getDataString().startsWith("alipays:"));
        tapLink(a, links.get(2));                     // back from the app to the return page
        Ui.await(() -> Screens.dialog(a));
        assertTrue(Screens.texts(a).contains("请确认支付是否已完成"));
        Screens.save(a, "cashier-paid-question");
        Ui.tapText(Screens.dialog(a).getWindow().getDecorView(), "已支付");
        PayQueryActivity q = Ui.next(PayQueryActivity.class);
        // Answering that it is paid replaces the cashier with the query screen.
        Ui.await(a::isFinishing);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);    // three queries, 5 s apart
        Ui.awaitToast("未查询到支付状态,请稍后再试");
        Ui.await(q::isFinishing);
        // The server was never told the order was paid, so its status stays at the 00 it was
        // created with.
        assertTrue(Orders.state(phone).contains("\"pay_status\":\"00\""));
    }

    @Test
    public void aPaidOrderGoesOnToTheSuccessScreen() throws Exception {
        String phone = Orders.patient("{orders: [" + Orders.order("P" + Ui.newPhone(), "01", "挂号费", 1250, "00", 0) + "]}");
        List<String> links = new ArrayList<>();
        X5WebActivity a = cashier(id(phone), links);
        tapLink(a, links.get(1));                     // 微信支付
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().startsWith("weixin://wap/pay"));
        // The order is marked paid on the server before the return page. The assertion makes the
        // test fail early if marking did not happen.
        assertTrue(server.markPaid(id(phone)));
        tapLink(a, links.get(2));
        Ui.tapText(Ui.await(() -> Screens.dialog(a)).getWindow().getDecorView(), "已支付");
        PayQueryActivity q = Ui.next(PayQueryActivity.class);
        Ui.await(q::isFinishing);
        assertTrue(ShadowToast.showedToast("支付成功"));
        // After the success toast, the app must route on to the appointment success screen.
        Orders.routed("/activity/appointment/success", "AppointmentSuccessActivity");
    }

    @Test
    public void withoutTheAlipayAppItsInstallIsOffered() throws Exception {
        String phone = Orders.patient("{orders: [" + Orders.order("N" + Ui.newPhone(), "01", "挂号费", 1250, "00", 0) + "]}");
        List<String> links = new ArrayList<>();
        X5WebActivity a = cashier(id(phone), links);
        // With checkActivities on, starting an activity that nothing resolves throws, as on a
        // phone without the payment app. This drives the screen to show its install dialog.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapLink(a, links.get(0));
        Dialog d = Ui.await(ShadowDialog::getLatestDialog);
        assertEquals("未检测到支付宝客户端，请安装后重试。", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aHealthPayOrderOpensTheCashierWithItsToken() throws Exception {
        HisHealthPayInfo info = new HisHealthPayInfo();
        info.setUrl(PayEndpoints.cashierUrl(server, "H1"));
        info.setToken("t0k");
        ARouter.getInstance().build("/activity/web").withInt("web_type", 1).withString("order_form", "3")
                .withParcelable("his_health_pay_info", info).navigation();
        X5WebActivity a = Ui.next(X5WebActivity.class);
        // The token is appended as &token=, so the cashier URL from PayEndpoints must already
        // carry a query string.
        assertEquals(info.getUrl() + "&token=t0k", shadowOf(web(a)).getLastLoadedUrl());
    }
}
