/*
 * Drives the sleep-breathing screens under Robolectric after a login. The first test buys a
 * package through BaseApi and ServiceEndpoints before the home opens, then follows the packages
 * page to the chooser and a report row to the file reader. The second steps back through the
 * week's nights from yesterday and builds a summary over a fourteen-day span.
 */
package com.brarivik.breathe_module.ui;

import static com.brarivik.hospitalonline.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseApi;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.ui.ActivityServiceChoose;
import com.brarivik.base_module.ui.ActivityTbsReader;
import com.brarivik.breathe_module.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.ServiceEndpoints;

/** The sleep-breathing home, packages, reports, the week's nights and the summary report. */
@RunWith(HospitalTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BreatheTest {

    @Before
    public void setUp() throws Exception {
        Ui.platformLogin();
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Test
    public void aPaidPackageAndAReportShowFromTheHome() throws Exception {
        // Pay info with device type 4 creates an order for this user, and paying it gives the
        // packages page a month card with 30 uses.
        RetrofitClient.getInstance().create(BaseApi.class).getPayInfo(41, SDKUtils.user_id, "4").blockingFirst();
        ServiceEndpoints.pay(HospitalTestRunner.server(), ServiceEndpoints.lastOrderId(HospitalTestRunner.server(), SDKUtils.user_id));
        // newInstance is given a bare FragmentActivity as the caller, and Ui.next then takes the
        // home it started.
        BreatheManageActivity.newInstance(Ui.start(FragmentActivity.class, new Intent()));
        BreatheManageActivity home = Ui.next(BreatheManageActivity.class);
        Screens.save(home, "br1-home");

        Ui.tap(home, R.id.iv_2_measure_channel);
        BreathePackageActivity packages = Ui.next(BreathePackageActivity.class);
        Ui.await(() -> Screens.texts(packages).contains("检查项目：睡眠报告月卡"));
        assertTrue(Screens.texts(packages).contains("剩余30次"));
        Screens.save(packages, "br2-packages");
        Ui.tap(packages, R.id.btn_confirm);
        // Confirm on the packages page asks for the chooser with device type 4, the same type used
        // for the purchase above.
        assertEquals("4", Ui.asked(ActivityServiceChoose.class).getStringExtra("device_type"));

        Ui.tap(home, R.id.iv_2_report_channel);
        BreatheReportListActivity reports = Ui.next(BreatheReportListActivity.class);
        // Takes the first row whose text starts with the report-time label, then taps it.
        String row = Ui.await(() -> Screens.texts(reports).stream().filter(t -> t.startsWith("报告时间：")).findFirst().orElse(null));
        Ui.tapText(reports.getWindow().getDecorView(), row);
        // the reader keeps the file under this name and opens it by its extension
        assertTrue(Ui.asked(ActivityTbsReader.class).getStringExtra("tbs_file_name").endsWith("-sleep-report-1.pdf"));
    }

    @Test
    public void theWeekStepsByNightAndASummaryNeedsASpan() throws Exception {
        BreatheMainActivity.newInstance(Ui.start(FragmentActivity.class, new Intent()));
        BreatheMainActivity main = Ui.next(BreatheMainActivity.class);
        // yesterday's night first, then the one before
        Ui.await(() -> "3.7".equals(text(main, R.id.tv_ahi)));
        Screens.save(main, "br4-week");
        // The left arrow moves to the night before: AHI 2.4 instead of 3.7, and 0% in tv_fixed.
        Ui.tap(main, R.id.iv_current_left);
        assertEquals("2.4", text(main, R.id.tv_ahi));
        assertEquals("0%", text(main, R.id.tv_fixed));
        // The usage tab shows that night's 8 hours 0 minutes.
        Ui.tap(main, R.id.rl_use);
        assertEquals("8小时0分钟", text(main, R.id.tv_usageMinutes));

        Ui.tap(main, R.id.rl_right);
        BreatheReportActivity report = Ui.next(BreatheReportActivity.class);
        // Asking for the report before a span is chosen is refused.
        Ui.tap(report, R.id.btn_report);
        Ui.awaitToast("请选择日期跨度");
        Ui.tap(report, R.id.rl_span_time);
        // Confirming the span dialog without changing it picks 14.
        Ui.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("14", text(report, R.id.tv_span));
        Thread.sleep(1000);
        Ui.tap(report, R.id.btn_report);
        // The report section turns visible once the summary arrives.
        Ui.await(() -> report.findViewById(R.id.ll_report).getVisibility() == View.VISIBLE);
        // six nights in the fifteen days, five of them over four hours
        assertEquals("6天", text(report, R.id.tv_usage_days));
        // A span of 14 covers fifteen days counting both ends, so 6 used days leave 9 unused; the
        // longest night is 8 hours 0 minutes.
        assertEquals("9天", text(report, R.id.tv_unUsage_days));
        assertEquals("8小时0分钟", text(report, R.id.tv_max_usage_minutes));
        // one bar a day of the span, the last one labelled with the end day
        String today = new java.text.SimpleDateFormat("dd").format(new java.util.Date());
        // Bars are indexed 0 to 14, one per day, so index 14 is today and its label is today's
        // two-digit day of the month.
        assertEquals(today, ((com.github.mikephil.charting.charts.BarChart) report.findViewById(R.id.use_bar_chart)).getXAxis().getFormattedLabel(14));
        Screens.save(report, "br5-report");
    }
}
