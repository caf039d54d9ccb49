/*
 * Drives the hub of treatment orders for one visit person, opened from the Me tab's prescriptions
 * row with PERSON as the stored patient: its prescription, lab and check orders, their pay, cancel
 * and refund flows, and the report screens. stored reads an order back from the server's record,
 * so each action is checked where it lands. markPaid flips an order on the server so a later
 * screen or PaySuccessEvent finds it paid. Helpers collect the tab-strip titles by walking the
 * view tree, tap a row's button once its text shows, and count list rows after a fixed settle time
 * so duplicate loads are caught.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.bean.event.PaySuccessEvent;
import com.brarivik.hospitalonline.ui.adapter.HisPrescriptionListAdapter;
import com.brarivik.hospitalonline.ui.dialog.HisDiagnosisAgreementDialog;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Ui;

import com.google.gson.JsonObject;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** Treatment orders, prescriptions and reports of a visit person. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HisDiagnosisListActivityTest {
    /**
     * A single visit person, id 77, marked as the main one; its sex and age appear on the order
     * detail screen.
     */
    static final String PERSON = "{regular_id: 77, regulars: [{regular_id: 77, regular_name: '张晓明', sex: '男', regular_certid: '110101201703050012', is_main: '1'}]}";

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** The Me tab's prescriptions row opens the hub for the patient's own visit person. */
    static HisDiagnosisListActivity hub() throws Exception {
        Ui.tap(ModifyPwdActivityTest.me(PERSON), R.id.ll_prescription);
        return Ui.next(HisDiagnosisListActivity.class);
    }

    @Test
    public void thePrescriptionsOfTheVisitPersonAreListed() throws Exception {
        HisDiagnosisListActivity a = hub();
        // The hub opens on the prescription list, with its payment-deadline note shown under the
        // rows.
        Ui.await(() -> Screens.texts(a).contains("阿莫西林胶囊、复方甘草片") && Screens.texts(a).contains("* 处方须在开具后30分钟内支付, 超时自动失效"));
        Screens.save(a, "his-prescriptions");
    }

    @Test
    public void everyTabTitleReadsOnTheStrip() throws Exception {
        HisDiagnosisListActivity a = hub();
        Ui.await(() -> Screens.texts(a).contains("阿莫西林胶囊、复方甘草片"));
        Screens.save(a, "his-hub-tabs");
        ViewGroup strip = a.findViewById(R.id.magic_indicator);
        List<View> titles = new ArrayList<>();
        collect(strip, titles);
        // The strip is drawn into an offscreen bitmap so its pixels can be read; a title's window
        // position minus the strip's gives that title's offset inside the bitmap.
        Bitmap b = Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(b));
        int[] at = new int[2];
        int[] in = new int[2];
        strip.getLocationInWindow(in);
        for (View title : titles.subList(1, 4)) { // 检验, 检查, 病理: their text stands out from what is under it
            title.getLocationInWindow(at);
            int min = 255;
            int max = 0;
            for (int x = 0; x < title.getWidth(); x++) {
                // Samples the red channel along one row through the middle of the title's height.
                int red = Color.red(b.getPixel(at[0] - in[0] + x, at[1] - in[1] + title.getHeight() / 2));
                min = Math.min(min, red);
                max = Math.max(max, red);
            }
            // A spread over 60 means the glyphs differ clearly from the background behind them;
            // text drawn in the background's colour would give a spread near 0.
            assertTrue(min + " " + max, max - min > 60);
        }
    }

    @Test
    public void eachOrderIsListedOnceOnFirstLoad() throws Exception {
        HisDiagnosisListActivity a = hub();
        Ui.await(() -> Screens.texts(a).contains("阿莫西林胶囊、复方甘草片"));
        // Exactly one row: the first load must not add the same order twice.
        assertEquals(1, answeredRows(a));
        tab(a, 1);
        // Index 1 is the lab tab, whose single order is 血常规.
        Ui.await(() -> Screens.texts(a).contains("血常规"));
        assertEquals(1, answeredRows(a));
    }

    @Test
    public void aPaidOrderIsListedOnceAfterBothPaySuccessEvents() throws Exception {
        HisDiagnosisListActivity a = hub();
        Ui.await(() -> Screens.texts(a).contains("阿莫西林胶囊、复方甘草片"));
        // Two events for the same order trigger two reloads, and the count must still be one.
        paidTwice(0);
        assertEquals(1, answeredRows(a));
        // Index 2 is the check tab, whose single order is 胸部正位片.
        tab(a, 2);
        Ui.await(() -> Screens.texts(a).contains("胸部正位片"));
        paidTwice(2);
        assertEquals(1, answeredRows(a));
    }

    /** Marks the stored order paid and posts PaySuccessEvent back to back, as X5WebActivity's and HisSuccessActivity's onDestroy do. */
    private static void paidTwice(int order) {
        String orderId = stored(order).get("order_id").getAsString();
        // markPaid has to find the order, otherwise the test fails before any event is posted.
        assertTrue(HospitalTestRunner.server().markPaid(orderId));
        EventBus.getDefault().post(new PaySuccessEvent(orderId));
        EventBus.getDefault().post(new PaySuccessEvent(orderId));
    }

    /** The rows of the list shown once every request of its load has been answered. */
    private static int answeredRows(android.app.Activity a) throws Exception {
        // Sleeps a second and then drains the main looper, so every reply of the reloads has been
        // applied before the rows are counted; counting sooner could miss a duplicate that arrives
        // late.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        return ((RecyclerView) a.findViewById(R.id.rv_inspection)).getAdapter().getItemCount();
    }

    @Test
    public void aChosenDeliveryAddressIsShownWhenThePrescriptionOpensAgain() throws Exception {
        // Adds an addresses array before PERSON's closing brace, so this patient has one default
        // address to pick.
        Ui.tap(ModifyPwdActivityTest.me(PERSON.replaceFirst("}$", ", addresses: [{id: 21, consignee: '王芳', phone: '13900003333', street: '建国路2号',"
                + " zip_tag: '100022', is_default: 1, zones: {province: {id: 110000, name: '北京市'}, city: {id: 110100, name: '北京市'},"
                + " area: {id: 110105, name: '朝阳区'}}, zone_id: 110105}]}")), R.id.ll_prescription);
        HisDiagnosisListActivity hub = Ui.next(HisDiagnosisListActivity.class);
        tapRow(hub, "阿莫西林胶囊、复方甘草片", "去支付");
        HisPrescriptionDetailActivity d = Ui.next(HisPrescriptionDetailActivity.class);
        tapText(d, "请选择收货地址");
        tapText(Ui.next(HisAddressListActivity.class), "王芳");
        Ui.await(() -> Screens.texts(d).contains("王芳"));
        Ui.tap(d, R.id.btn_pay);
        // Paying stores the picked address on the prescription order, which is polled until it has
        // that field.
        Ui.await(() -> stored(0).has("address"));
        // Reopening from the hub must show the address saved on the order together with its full
        // zone text.
        tapRow(hub, "阿莫西林胶囊、复方甘草片", "去支付");
        HisPrescriptionDetailActivity again = Ui.next(HisPrescriptionDetailActivity.class);
        Ui.await(() -> Screens.texts(again).contains("王芳") && Screens.texts(again).contains("北京市北京市朝阳区建国路2号"));
    }

    /** The first row's button of the list shown (pay or details). */
    private static void tapRow(android.app.Activity a, String rowText, String button) throws Exception {
        Ui.await(() -> Screens.texts(a).contains(rowText));
        Ui.tapText(a.getWindow().getDecorView(), button);
    }

    @Test
    public void aPrescriptionPickedUpAtAPharmacyIsPaidAtTheCashier() throws Exception {
        tapRow(hub(), "阿莫西林胶囊、复方甘草片", "去支付");
        HisPrescriptionDetailActivity d = Ui.next(HisPrescriptionDetailActivity.class);
        Ui.await(() -> Screens.texts(d).contains("阿莫西林胶囊"));
        // sv_type switches the order to self-pickup, so the address prompt becomes a pharmacy
        // chooser.
        Ui.tap(d, R.id.sv_type);
        Ui.tapText(d.getWindow().getDecorView(), "请选择自取药房");
        // The pharmacy list reuses HisAddressListActivity.
        HisAddressListActivity stores = Ui.next(HisAddressListActivity.class);
        tapText(stores, "门诊一楼西药房");
        Ui.await(() -> Screens.texts(d).contains("门诊楼一楼东侧"));
        Screens.save(d, "his-prescription-detail");
        Ui.tap(d, R.id.btn_pay);
        Ui.await(() -> Screens.dialog(d)).findViewById(R.id.tv_confirm).performClick(); // self-pickup confirmed
        // Polls the latest dialog until it is the pay summary, recognised by having tv_pay_sum;
        // the pickup confirmation before it lacks that view.
        Dialog pay = Ui.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_sum) != null ? ShadowDialog.getLatestDialog() : null);
        Ui.await(() -> "33.00".contentEquals(((TextView) pay.findViewById(R.id.tv_pay_sum)).getText()));
        pay.findViewById(R.id.btn_commit).performClick();
        // The web payment itself is not run: the order id taken from its intent is marked paid,
        // and the payment query is started directly.
        Intent web = Ui.asked(X5WebActivity.class);
        String orderId = web.getStringExtra("order_id");
        // The chosen pharmacy's id is stored as the order's pickup point.
        assertEquals("YF01", stored(0).getAsJsonObject("address").get("place_point_id").getAsString());

        assertTrue(HospitalTestRunner.server().markPaid(orderId));
        // Once the server reports the order paid, the query screen moves on to HisSuccessActivity,
        // which shows the amount.
        PayQueryActivity.newInstance(d, orderId, null, "2");
        Ui.next(PayQueryActivity.class);
        HisSuccessActivity ok = Ui.next(HisSuccessActivity.class);
        Ui.await(() -> Screens.texts(ok).contains("33.00") && Screens.texts(ok).contains("处方支付结果"));
    }

    private static void tapText(android.app.Activity a, String text) throws Exception {
        Ui.await(() -> Screens.texts(a).contains(text));
        Ui.tapText(a.getWindow().getDecorView(), text);
    }

    /** The visit person's stored treatment order (0 the prescription, 1 the lab order, 2 the check order). */
    private static JsonObject stored(int i) {
        return ModifyPwdActivityTest.stored("his_orders").getAsJsonArray().get(i).getAsJsonObject();
    }

    /** Taps the index-th title of the screen's first tab strip. */
    private static void tab(android.app.Activity a, int index) {
        ViewGroup strip = a.findViewById(R.id.magic_indicator);
        List<View> titles = new ArrayList<>();
        collect(strip, titles);
        // Titles come in tree order; the tests use 0 for prescriptions, 1 for lab orders and 2 for
        // check orders.
        titles.get(index).performClick();
        // Idling runs the page switch the click posts, so the new tab's list can load.
        ShadowLooper.idleMainLooper();
    }

    private static void collect(View v, List<View> into) {
        // Depth-first with the parent checked before its children, so titles are collected in the
        // order they sit in the strip.
        if (v instanceof ClipPagerTitleView) into.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
    }

    @Test
    public void aLabOrderIsSignedAndPaidAtTheCashier() throws Exception {
        HisDiagnosisListActivity a = hub();
        tab(a, 1);
        tapRow(a, "血常规", "去支付");
        // The consent form opens as its own activity, so Ui.next can return it.
        HisDiagnosisAgreementDialog consent = Ui.next(HisDiagnosisAgreementDialog.class);
        assertTrue(Screens.texts(consent).contains("静脉采血知情同意书"));
        Ui.tap(consent, R.id.btn_commit);
        Intent web = Ui.asked(X5WebActivity.class);
        assertEquals(stored(1).get("order_id").getAsString(), web.getStringExtra("order_id"));
        // The web payment receives the lab order's id and order_form "1".
        assertEquals("1", web.getStringExtra("order_form"));
        assertTrue(HospitalTestRunner.server().markPaid(web.getStringExtra("order_id")));
        EventBus.getDefault().post(new PaySuccessEvent(web.getStringExtra("order_id"))); // as the payment result does
        // After the event, both the stored is_sign and status fields of the lab order must read
        // "1".
        Ui.await(() -> "1".equals(stored(1).get("is_sign").getAsString()) && "1".equals(stored(1).get("status").getAsString()));
    }

    @Test
    public void aCheckOrderIsCancelledAndAPaidOneRefunded() throws Exception {
        HisDiagnosisListActivity a = hub();
        tab(a, 2);
        // The row is tapped by its own title, which opens the order's details instead of paying.
        tapRow(a, "胸部正位片", "胸部正位片");
        HisDiagnosisDetailActivity d = Ui.next(HisDiagnosisDetailActivity.class);
        Ui.await(() -> Screens.texts(d).contains("待支付"));
        // The age is worked out from the same birth date at run time, so the assertion keeps
        // holding as the years pass.
        assertTrue(Screens.texts(d).contains("男 / " + Period.between(LocalDate.of(2017, 3, 5), LocalDate.now()).getYears() + "岁"));
        Screens.save(d, "his-diagnosis-detail");
        Ui.tap(d, R.id.btn_cancel);
        Ui.await(() -> Screens.dialog(d)).findViewById(R.id.tv_confirm).performClick();
        Ui.awaitToast("订单已取消");
        Ui.await(() -> Screens.texts(d).contains("您的订单已取消"));
        // After the cancel, the stored status of the check order reads "14".
        assertEquals("14", stored(2).get("status").getAsString());

        JsonObject lab = stored(1);
        assertTrue(HospitalTestRunner.server().markPaid(lab.get("order_id").getAsString()));
        // The lab order, now paid on the server, is opened directly with check_type "0" and its
        // orderno, instead of going through the hub.
        HisDiagnosisDetailActivity paid = Ui.start(HisDiagnosisDetailActivity.class, new Intent()
                .putExtra("check_type", "0").putExtra("regular_id", 77).putExtra("order_no", lab.get("orderno").getAsString()));
        Ui.await(() -> Screens.texts(paid).contains("已支付"));
        Ui.tap(paid, R.id.btn_refund);
        Dialog refund = ShadowDialog.getLatestDialog();
        refund.findViewById(R.id.btn_commit).performClick();
        // Committing with no refund reason chosen is refused with a toast.
        Ui.awaitToast("请选择退款原因");
        ((RadioButton) refund.findViewById(R.id.rb_cause_0)).setChecked(true);
        Thread.sleep(1100); // the button takes one tap a second
        refund.findViewById(R.id.btn_commit).performClick();
        Ui.awaitToast("退款申请已提交");
        Ui.await(() -> Screens.texts(paid).contains("您的退费申请已提交，请等待医生审核"));
        // After the refund request, the stored status of the lab order reads "12".
        assertEquals("12", stored(1).get("status").getAsString());
    }

    @Test
    public void thePrescriptionIsShownAsThePictureTheServerDraws() throws Exception {
        tapRow(hub(), "阿莫西林胶囊、复方甘草片", "查看处方");
        // Polls the started activities until an ACTION_VIEW intent turns up, skipping any other
        // activity that was started.
        Intent view = Ui.await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && Intent.ACTION_VIEW.equals(i.getAction()) ? i : null;
        });
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The picture's URL ends with the order number plus .png, and the download must decode as
        // an image.
        assertTrue(view.getDataString().endsWith(stored(0).get("orderno").getAsString() + ".png"));
        try (InputStream in = new URL(view.getDataString()).openStream()) {
            assertNotNull(ImageIO.read(in));
        }
    }

    @Test
    public void aReportOfTheVisitPersonIsListedAndOpened() throws Exception {
        MainActivity m = ModifyPwdActivityTest.me(PERSON);
        // Reports open directly by route with the visit person's regular_id.
        ARouter.getInstance().build("/activity/his/inspection").withInt("regular_id", 77).navigation(m);
        HisInspectionActivity a = Ui.next(HisInspectionActivity.class);
        tapRow(a, "胸部正位片", "胸部正位片");
        HisInspectionDetailActivity d = Ui.next(HisInspectionDetailActivity.class);
        Ui.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the frames that lay out the nested result lists
            return Screens.texts(d).contains("心肺未见明显异常") && Screens.texts(d).contains("放射检查");
        });
        Screens.save(d, "his-report");
    }

    @Test
    public void aBloodReportShowsEachItemsValueRangeAndUnit() throws Exception {
        MainActivity m = ModifyPwdActivityTest.me(PERSON);
        ARouter.getInstance().build("/activity/his/inspection").withInt("regular_id", 77).navigation(m);
        HisInspectionActivity a = Ui.next(HisInspectionActivity.class);
        // The lab reports are under the 检验 tab; the first test found its check report without
        // switching tabs.
        tapText(a, "检验");
        tapRow(a, "血常规", "血常规");
        HisInspectionDetailActivity d = Ui.next(HisInspectionDetailActivity.class);
        Ui.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Each item's name, value, range and unit must all appear among the screen's texts.
            return Screens.texts(d).containsAll(Arrays.asList("白细胞", "6.2", "3.5-9.5", "10^9/L", "血红蛋白", "g/L"));
        });
        Screens.save(d, "his-blood-report");
    }

    @Test
    public void aPrescriptionShippingAddressIsFilledAndPaid() throws Exception {
        HisDiagnosisListActivity hub = hub();
        Ui.await(() -> Screens.texts(hub).contains("阿莫西林胶囊、复方甘草片"));
        RecyclerView rv = hub.findViewById(R.id.rv_inspection);
        // Opens the address screen by route with the hub's first listed prescription passed as a
        // parcelable.
        ARouter.getInstance().build("/activity/his/prescription/address")
                .withParcelable("prescriptionListInfo", ((HisPrescriptionListAdapter) rv.getAdapter()).getData().get(0)).navigation(hub);
        HisPrescriptionAddressActivity a = Ui.next(HisPrescriptionAddressActivity.class);
        Ui.type(a, R.id.et_name, "张晓明");
        Ui.type(a, R.id.et_phone, "13900002222");
        Ui.type(a, R.id.et_zip, "310013");
        Ui.type(a, R.id.et_detail_address, "文三路100号");
        Ui.tap(a, R.id.btn_pay);
        // Paying before an area is chosen is refused.
        Ui.awaitToast("请选择地区");
        Ui.tap(a, R.id.tv_area);
        // Confirms the picker's default area, which is enough to pass the area check.
        Ui.await(() -> Screens.dialog(a)).findViewById(R.id.tv_confirm).performClick();
        Ui.tap(a, R.id.btn_pay);
        Ui.<View>await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit)).performClick(); // the pay summary
        Ui.asked(X5WebActivity.class);
        // The typed street address is stored on the prescription order under its address field.
        assertEquals("文三路100号", stored(0).getAsJsonObject("address").get("address").getAsString());
    }
}
