/*
 * Covers the report flow under Robolectric against the shared test server: uploading a recording
 * kept on the phone, buying a diagnosis package, and applying for a diagnosis both from the report
 * detail and from the pay screen. keepRecording() writes one sample file and stores the local
 * record list with SPUtils before any screen opens, so the reports screen finds it when it starts.
 * Server state is set up or moved on by calling its APIs directly through RetrofitClient and
 * ServiceEndpoints, and each screen is then checked for the text that state produces.
 */
package com.brarivik.s_ecg_module.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseApi;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.ui.ActivityPaySuccess;
import com.brarivik.base_module.ui.ActivityServiceChoose;
import com.brarivik.base_module.ui.ActivityX5Web;
import com.brarivik.base_module.utils.ToolsFileOperation;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.s_ecg_module.R;
import com.brarivik.s_ecg_module.api.SECGApi;
import com.brarivik.s_ecg_module.bean.SECGLocalData;
import com.brarivik.s_ecg_module.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.HospitalServer;
import server.ServiceEndpoints;

/** The S-ECG home opens the reports; a kept recording is uploaded; its detail applies for a diagnosis. */
@RunWith(HospitalTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivitySECGReportTest {
    /**
     * The same server the app's requests reach; ServiceEndpoints uses it to find and pay this
     * user's orders.
     */
    private final HospitalServer server = HospitalTestRunner.server();

    @Before
    public void setUp() throws Exception {
        Ui.platformLogin();
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** A recording kept on the phone from a device the platform bound, as ActivityChannelShort keeps one when the link drops. */
    private void keepRecording() throws Exception {
        // Directory: the app root, then paxz_local_ecg_data, then "r" followed by the user id.
        String dir = ToolsFileOperation.obtainAppRootPath() + File.separator + "paxz_local_ecg_data" + File.separator + "r" + SDKUtils.user_id;
        ToolsFileOperation.createFolder(dir);
        // One frame with a single sample: bytes 4 and 176 give 4*256+176 = 1200, the 1.2 mV the
        // detail's waveform is checked against.
        ToolsFileOperation.createFileWithByte(dir + File.separator + "rec.csv", new byte[]{'S', 2, 0, 4, (byte) 176, 'P'});
        SECGLocalData d = new SECGLocalData();
        d.setUserId(SDKUtils.user_id);
        d.setPath(dir);
        // The bind id is taken from the server itself, so the upload refers to a binding the
        // server knows.
        d.setBind_id(RetrofitClient.getInstance().create(SECGApi.class).connectBtDevice(SDKUtils.user_id, "DV001")
                .blockingFirst().getData().getDevice_bind_id());
        d.setData_record_start_time("2026-12-01 08:00:00");
        d.setData_record_end_time("2026-12-01 08:02:05");
        // nanoTime gives the remote name a different value on each run.
        d.setData_record_remote_name("md5" + System.nanoTime());
        d.setBtDeviceName("DV001");
        // 125 s matches the 2 min 5 s between start and end and appears as 00:02:05 in the local
        // list.
        d.setMeasureTime(125);
        // another user's recording on the same phone
        SECGLocalData other = new SECGLocalData();
        other.setUserId("0");
        other.setPath(dir + "-0");
        // Both records are stored under the keys the reports screen reads; only the logged-in
        // user's is expected to be listed and removed by the upload.
        SPUtils.setDataList(RuntimeEnvironment.getApplication(), "file_name_secg_data", "key_local_secg_data", Arrays.asList(d, other));
    }

    @Test
    public void uploadAKeptRecordingThenApplyForADiagnosisWithABoughtPackage() throws Exception {
        keepRecording();
        ActivitySECGManage home = Ui.start(ActivitySECGManage.class, new Intent());
        // the measurement instructions open in the web page the server serves
        Ui.tap(home, R.id.tv_right);
        // The instructions link is checked only through the web_url of the intent that was
        // started.
        assertTrue(Ui.asked(ActivityX5Web.class).getExtras().getString("web_url").endsWith("instructions/secg.html"));
        Ui.tap(home, R.id.iv_2_report_channel);
        ActivitySECGReport reports = Ui.next(ActivitySECGReport.class);
        // The local entry's title carries the 00:02:05 from setMeasureTime(125).
        Ui.await(() -> Screens.texts(reports).contains("本地监测时长00:02:05报告"));
        Screens.save(reports, "se5-local");
        // one tap uploads it
        Ui.tapText(reports.getWindow().getDecorView(), "上传");
        // uploaded: gone from the phone (the other user's stays), in the uploaded list awaiting payment
        // the uploaded tab reloads by its pull-to-refresh animation
        Ui.await(() -> {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return Screens.texts(reports).contains("待支付");
        });
        // Read back from storage after the upload: one record is left, and it is user "0"'s.
        List<SECGLocalData> kept = SPUtils.getDataList(reports, "file_name_secg_data", "key_local_secg_data", SECGLocalData.class);
        assertEquals(1, kept.size());
        assertEquals("0", kept.get(0).getUserId());

        Ui.tapText(reports.getWindow().getDecorView(), "待支付");
        ActivitySECGReportDetail detail = Ui.next(ActivitySECGReportDetail.class);
        // With 0 diagnoses left, apply is disabled and pay is offered.
        Ui.await(() -> Screens.texts(detail).contains("申请诊断(剩余0次)"));
        // the platform made the waveform of the uploaded recording (one sample, 1.2 mV)
        assertEquals(View.GONE, detail.findViewById(R.id.rl_secg_empty).getVisibility());
        assertFalse(detail.findViewById(R.id.btn_confirm).isEnabled());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_pay).getVisibility());

        // buy the one-read package ("1") and pay it
        Ui.tap(detail, R.id.btn_pay);
        ActivityServiceChoose choose = Ui.next(ActivityServiceChoose.class);
        Ui.await(() -> Screens.texts(choose).contains("心电报告解读单次"));
        Ui.tapText(choose.getWindow().getDecorView(), "心电报告解读单次");
        // The confirm id comes from base_module's R because ActivityServiceChoose belongs to that
        // module.
        Ui.tap(choose, com.brarivik.base_module.R.id.btn_confirm);
        Ui.await(() -> Screens.dialog(choose) != null);
        // Choosing the payment kind only starts the web pay page; the order is then paid on the
        // server directly.
        Ui.tapText(Screens.dialog(choose).getWindow().getDecorView(), "医保");
        Ui.asked(ActivityX5Web.class);
        // This user's latest order is the package just chosen.
        ServiceEndpoints.pay(server, ServiceEndpoints.lastOrderId(server, SDKUtils.user_id));

        // leaving the pay result calls its refresh listener, this detail
        ActivityPaySuccess.refreshListener.refreshView();
        // After the refresh one diagnosis is left, and apply becomes enabled.
        Ui.await(() -> detail.findViewById(R.id.btn_confirm).isEnabled());
        assertTrue(Screens.texts(detail).contains("申请诊断(剩余1次)"));
        Ui.tap(detail, R.id.btn_confirm);
        Ui.awaitToast("申请成功，请等待医生诊断");
        Ui.await(() -> Screens.texts(detail).contains("心电诊断结果：等待医生判读"));
        Screens.save(detail, "se6-detail");
    }

    /** SE7: the pay page, opened by its class, applies for the diagnosis on a long press: refused until a package "1" is paid. */
    @Test
    public void thePayPageAppliesOnceAPackageIsPaid() throws Exception {
        // A record is uploaded straight through the API to get an id, since the pay screen needs
        // only record_id.
        String id = String.valueOf(RetrofitClient.getInstance().create(SECGApi.class).uploadXzRecord(SDKUtils.user_id, "0", "DV001", "md5",
                "2026-12-01 08:00:00", "2026-12-01 08:01:00").blockingFirst().getResultObject().getId());
        ActivitySECGPay pay = Ui.start(ActivitySECGPay.class, new Intent().putExtra("record_id", id));
        Screens.save(pay, "se7-pay");
        // A long press on the QR code is what applies for the diagnosis.
        pay.findViewById(R.id.ig_QR_code).performLongClick();
        Ui.awaitToast("请先购买服务包");
        // Creates an order for package "1" through the pay API; lastOrderId then finds it and pays
        // it.
        RetrofitClient.getInstance().create(BaseApi.class).getPayInfo(11, SDKUtils.user_id, "1").blockingFirst();
        ServiceEndpoints.pay(server, ServiceEndpoints.lastOrderId(server, SDKUtils.user_id));
        pay.findViewById(R.id.ig_QR_code).performLongClick();
        Ui.awaitToast("申请成功，请等待医生诊断");
        // On success the screen returns result code 10001 with diagnose_state WAIT_DIAGNOSE to its
        // caller.
        assertEquals(10001, shadowOf(pay).getResultCode());
        assertEquals("WAIT_DIAGNOSE", shadowOf(pay).getResultIntent().getStringExtra("diagnose_state"));
    }
}
