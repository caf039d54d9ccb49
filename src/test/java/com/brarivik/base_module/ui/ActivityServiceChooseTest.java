/*
 * Robolectric tests of the package chooser against a local HospitalServer. One test chooses a
 * package and fee type, and pays through the H5 cashier. The other shows that an open order must
 * be cancelled before a new one and that a free package goes straight to success. Each test logs
 * into the platform first, and orders and their status are read back from the server by user id.
 */
package com.brarivik.base_module.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseApi;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.HospitalServer;
import server.ServiceEndpoints;

/** A module opens the package chooser with its device type; choose, pay in the H5 cashier, see the result. */
@RunWith(HospitalTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityServiceChooseTest {
    /**
     * The server instance comes from the test runner, so the tests can read and change its order
     * state directly.
     */
    private final HospitalServer server = HospitalTestRunner.server();

    @Before
    public void setUp() throws Exception {
        // the platform login the app makes after its own login (PaxzUtils -> SDKUtils.login)
        Ui.platformLogin();
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    private ActivityServiceChoose open(String deviceType) throws Exception {
        ActivityServiceChoose a = Ui.start(ActivityServiceChoose.class, new Intent().putExtra("device_type", deviceType));
        // Opening waits until a package title has loaded from the server.
        Ui.await(() -> Screens.texts(a).contains("血压报告单次"));
        return a;
    }

    /**
     * Reads the newest order id for the logged-in user from the server.
     */
    private String lastOrder() {
        return ServiceEndpoints.lastOrderId(server, SDKUtils.user_id);
    }

    @Test
    public void buyAPackageChoosingTheFeeTypeAndPayingInTheCashier() throws Exception {
        // Device type "2" lists the blood-pressure packages.
        ActivityServiceChoose a = open("2");
        assertTrue(Screens.texts(a).contains("购买服务后可查看完整血压报告"));
        Ui.tapText(a.getWindow().getDecorView(), "血压报告单次");
        Ui.tap(a, com.brarivik.base_module.R.id.btn_confirm);
        // no fee type yet: the fee-type dialog, then the order's H5 pay page
        Ui.await(() -> Screens.dialog(a) != null);
        Screens.save(a, "o9-fee-type");
        Ui.tapText(Screens.dialog(a).getWindow().getDecorView(), "医保");
        Intent pay = Ui.asked(ActivityX5Web.class);
        // Choosing 医保 in the dialog is saved on the server as fee type WHA01.
        assertEquals("WHA01", ServiceEndpoints.feeType(server, SDKUtils.user_id));
        ActivityX5Web web = Ui.start(ActivityX5Web.class, pay);
        String orderId = lastOrder();
        // The order exists but stays unpaid until the server is told otherwise.
        assertEquals("unpaid", ServiceEndpoints.status(server, orderId));

        // the cashier hands over to the payment app; back at the return address the app asks
        android.webkit.WebView wv = (android.webkit.WebView) ((ViewGroup) web.findViewById(com.brarivik.base_module.R.id.wv)).getChildAt(0);
        String back = "http://127.0.0.1:" + server.port() + "/pay/return?orderNo=" + orderId;
        // Handing the web view the payment-app URL stands in for leaving to pay.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "alipays://platformapi/startapp?orderNo=" + orderId);
        // not paid yet: the cashier is shown again
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, back);
        Ui.await(() -> Screens.dialog(web) != null);
        Ui.tapText(Screens.dialog(web).getWindow().getDecorView(), "已支付");
        Ui.await(() -> Screens.dialog(web) == null);
        assertFalse(web.isFinishing());
        // Once the server marks the order paid, the same return and tap lead to the success screen
        // showing 5.0元.
        ServiceEndpoints.pay(server, orderId);
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, back);
        Ui.await(() -> Screens.dialog(web) != null);
        Ui.tapText(Screens.dialog(web).getWindow().getDecorView(), "已支付");
        ActivityPaySuccess done = Ui.next(ActivityPaySuccess.class);
        assertTrue(Screens.texts(done).contains("5.0元"));
        Screens.save(done, "o9-paid");
    }

    @Test
    public void anOpenOrderIsCancelledBeforeAnotherAndAFreePackageIsPaidAtOnce() throws Exception {
        // Saving the fee type first means no fee-type dialog appears in this test.
        RetrofitClient.getInstance().create(BaseApi.class).saveFee(SDKUtils.user_id, "WHA01").blockingFirst();
        ActivityServiceChoose a = open("2");
        Ui.tap(a, com.brarivik.base_module.R.id.btn_confirm);
        // Confirming before any package is chosen only shows a toast.
        Ui.awaitToast("请选择套餐");
        Ui.tapText(a.getWindow().getDecorView(), "血压管理季卡");
        Thread.sleep(1000);
        Ui.tap(a, com.brarivik.base_module.R.id.btn_confirm);
        // The pay page is requested but never finished, which leaves this order open.
        Ui.asked(ActivityX5Web.class);

        ActivityServiceChoose b = open("2");
        Ui.tapText(b.getWindow().getDecorView(), "血压计租用");
        Ui.tap(b, com.brarivik.base_module.R.id.btn_confirm);
        // The second chooser refuses a new order while the first is still open.
        Ui.await(() -> Screens.texts(b).contains("您有未处理的诊疗订单，请先支付或取消该订单！"));
        Ui.tapText(Screens.dialog(b).getWindow().getDecorView(), "取消订单");
        Ui.awaitToast("订单已取消");
        // The dialog's cancel action sets the earlier order to cancelled on the server.
        assertEquals("cancelled", ServiceEndpoints.status(server, lastOrder()));

        Thread.sleep(1000);
        Ui.tap(b, com.brarivik.base_module.R.id.btn_confirm);
        ActivityPaySuccess done = Ui.next(ActivityPaySuccess.class);
        // A zero-price package shows 0.0元 and is paid without visiting the cashier.
        assertTrue(Screens.texts(done).contains("0.0元"));
        assertEquals("paid", ServiceEndpoints.status(server, lastOrder()));
    }
}
