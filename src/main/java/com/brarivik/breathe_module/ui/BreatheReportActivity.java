/*
 * Lets the user choose an end date and a span of 14, 30, 60 or 90 days, requests a summary report
 * for that range and shows it as text fields and three bar charts. initView wires the views and
 * click handlers, and initData fills the span choices. The span dialog sets selectValue, and the
 * date picker sets endTime. getReport checks both values, calls the API, then fills the text with
 * updateView and draws each chart through a show*Chart method, which builds day labels from
 * reportStart and hands bar entries to initBarChart. reportStart must be stored before the charts
 * are drawn, because their axis labels are counted from it.
 */
package com.brarivik.breathe_module.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.brarivik.base_module.contrarywind.view.WheelView;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.pickerview.builder.TimePickerBuilder;
import com.brarivik.base_module.pickerview.listener.OnTimeSelectListener;
import com.brarivik.base_module.pickerview.view.TimePickerView;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.base_module.widget.AttributesShow;
import com.brarivik.base_module.widget.MyDialog;
import com.brarivik.breathe_module.R;
import com.brarivik.breathe_module.api.BreatheAPI;
import com.brarivik.breathe_module.bean.ReportDetailBean;
import com.brarivik.breathe_module.util.BreatheUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BreatheReportActivity extends BaseActivity {

    /**
     * Shows the chosen span; it is written only when the span dialog is confirmed.
     */
    private TextView tvSpan;

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, BreatheReportActivity.class));
    }

    /**
     * Each chart's x axis is kept so that every new report can replace its label formatter.
     */
    private BarChart ahiChart, useChart, fixedChart;

    private XAxis ahiAxis, useAxis, fixedAxis;

    /**
     * Starts at the activity's creation time, so a report can be requested without opening the
     * date picker; a picked date replaces it.
     */
    private long endTime = System.currentTimeMillis();

    private TextView tvEndTime;

    private LinearLayout llReport;

    /**
     * Summary values written by updateView; they sit inside llReport, which stays hidden until the
     * first successful report.
     */
    private TextView tvUsageDays, tvUnUsageDays, tvUsagePercent, tvTotalUsageMinuter, tvMaxUsage, tvAverageAll,
            tvAverageUsage, tvMinUsage, tvUsageFour, tvUsageLess, tvTotalBlower;


    @Override
    public int initLayout() {
        return R.layout.activity_breathe_report_layout;
    }

    /**
     * Finds the views, styles the three charts and attaches throttled click handlers for the back
     * button, end date, span and report actions.
     */
    @Override
    public void initView() {
        TextView textView = (TextView) findViewById(R.id.tv_title);
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        RelativeLayout rlRight = (RelativeLayout) findViewById(R.id.rl_right);
        ImageView ivRight = (ImageView) findViewById(R.id.iv_right);
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("查看PDF");
        textView.setText("患者摘要报告");
        ivRight.setVisibility(View.GONE);
        rlRight.setVisibility(View.GONE);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        TextView btnReport = (TextView) findViewById(R.id.btn_report);
        tvSpan = (TextView) findViewById(R.id.tv_span);
        RelativeLayout rlEndTime = (RelativeLayout) findViewById(R.id.rl_end_time);
        RelativeLayout rlSpanTime = (RelativeLayout) findViewById(R.id.rl_span_time);

        // Puts the default endTime on screen in the same yyyy-MM-dd form the request uses.
        tvEndTime.setText(dateFormat.format(new Date(System.currentTimeMillis())));

        llReport = (LinearLayout) findViewById(R.id.ll_report);

        tvUsageDays = (TextView) findViewById(R.id.tv_usage_days);
        tvUnUsageDays = (TextView) findViewById(R.id.tv_unUsage_days);
        tvUsagePercent = (TextView) findViewById(R.id.tv_usage_percent);
        tvTotalUsageMinuter = (TextView) findViewById(R.id.tv_total_usage_minutes);
        tvMaxUsage = (TextView) findViewById(R.id.tv_max_usage_minutes);
        tvAverageAll = (TextView) findViewById(R.id.tv_average_days_minutes_all);
        tvAverageUsage = (TextView) findViewById(R.id.tv_average_usage_minutes);
        tvMinUsage = (TextView) findViewById(R.id.tv_min_usage_minutes);
        tvUsageFour = (TextView) findViewById(R.id.tv_usage_time_more_four_percent);
        tvUsageLess = (TextView) findViewById(R.id.tv_usage_days_less_four_percent);
        tvTotalBlower = (TextView) findViewById(R.id.tv_total_blower_minutes);

        ahiChart = (BarChart) findViewById(R.id.ahi_bar_chart);
        useChart = (BarChart) findViewById(R.id.use_bar_chart);
        fixedChart = (BarChart) findViewById(R.id.fixed_bar_chart);


        // initChart styles each chart once and returns its x axis for the later label formatter.
        ahiAxis = initChart(ahiChart);
        useAxis = initChart(useChart);
        fixedAxis = initChart(fixedChart);

        // throttleFirst keeps only the first tap in any one-second window, so repeated taps open a
        // single picker; the picker always starts at the current time rather than the last chosen
        // date.
        RxView.clicks(rlEndTime).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                showTimeSelect(System.currentTimeMillis(), (date, view) -> {
                    // Reached only for dates not after now, because showTimeSelect filters out
                    // future dates before calling this listener.
                    endTime = date.getTime();
                    tvEndTime.setText(dateFormat.format(new Date(endTime)));
                }));

        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());

        RxView.clicks(btnReport).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            getReport();
        });

        RxView.clicks(rlSpanTime).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            showSpanDialog();
        });
    }

    private BreatheAPI mApi = RetrofitClient.getInstance().create(BreatheAPI.class);

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Checks the inputs, then requests the report for the range that ends at endTime; selectValue
     * starts at -1, so the user must confirm a span before any request is sent.
     */
    private void getReport() {
        if (endTime <= 0) {
            ToastUtils.showToast("请选择结束日期");
            return;
        }
        if (selectValue < 0) {
            ToastUtils.showToast("请选择日期跨度");
            return;
        }
        // The start argument comes from BreatheUtils.getOldDate with the negated span and endTime
        // (span 30 passes -30); the end argument is endTime formatted as yyyy-MM-dd.
        mApi.getReport(BreatheUtils.getOldDate(-selectValue, endTime), dateFormat.format(endTime))
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<ReportDetailBean>() {
                    @Override
                    protected void onSuccess(BaseDataModel<ReportDetailBean> dataModel) {
                        if (dataModel != null) {
                            ReportDetailBean reportDetailBean = dataModel.getData();
                            // Set before the chart calls because getxAxisDays reads reportStart to
                            // label the bars.
                            reportStart = reportDetailBean.getStart_date();
                            updateView(reportDetailBean);
                            showAhiChart(ahiChart, reportDetailBean.getAHI_list());
                            showUseChart(useChart, reportDetailBean.getUsage_minutes_list());
                            showFixedChart(fixedChart, reportDetailBean.getMask_fixed_list());
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * Makes the report block visible, adds a 天 suffix to day counts and a % suffix to percentages,
     * and formats every minute value through BreatheUtils.minuteToString.
     */
    private void updateView(ReportDetailBean bean) {
        llReport.setVisibility(View.VISIBLE);
        tvUsageDays.setText(bean.getUsage_days() + "天");
        tvUnUsageDays.setText(bean.getUnUsage_days() + "天");
        tvUsagePercent.setText(bean.getUsage_percent() + "%");
        tvTotalUsageMinuter.setText(BreatheUtils.minuteToString(bean.getTotal_usage_minutes()));
        tvMaxUsage.setText(BreatheUtils.minuteToString(bean.getMax_usage_minutes()));
        tvAverageAll.setText(BreatheUtils.minuteToString(bean.getAverage_usage_minutes_all()));
        tvAverageUsage.setText(BreatheUtils.minuteToString(bean.getAverage_usage_minutes()));
        tvMinUsage.setText(BreatheUtils.minuteToString(bean.getMin_usage_minutes()));
        tvUsageFour.setText(bean.getUsage_days_more_four_percent() + "%");
        tvUsageLess.setText(bean.getUsage_days_less_four_percent() + "%");
        tvTotalBlower.setText(BreatheUtils.minuteToString(bean.getTotal_blower_minutes()));
    }

    /**
     * Span choices kept as strings, so the same list feeds the wheel and is parsed to an int on
     * confirm.
     */
    private List<String> wheelList = new ArrayList<>();
    /**
     * -1 means no span has been chosen; getReport rejects any value below zero.
     */
    private int selectValue = -1;

    @Override
    public void initData() {
        wheelList.add("14");
        wheelList.add("30");
        wheelList.add("60");
        wheelList.add("90");
    }

    /**
     * Builds a new bottom dialog on each call. Confirm reads the wheel's current index, shows that
     * entry and parses it, so index 1 gives "30" and selectValue 30; cancel only closes the
     * dialog.
     */
    private void showSpanDialog() {
        MyDialog myDialog = new MyDialog(this, R.style.dialog_bottom, AttributesShow.BOTTOM, 1, 0);
        myDialog.show();
        View customView = LayoutInflater.from(this).inflate(R.layout.view_report_dialog_layout, null, false);
        myDialog.setCustomView(customView);
        WheelView wheelView = customView.findViewById(R.id.wheel);
        wheelView.setCyclic(false);
        ReportWheelAdapter reportWheelAdapter = new ReportWheelAdapter(wheelList);
        wheelView.setAdapter(reportWheelAdapter);
        customView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            int selectItem = wheelView.getCurrentItem();
            tvSpan.setText(wheelList.get(selectItem));
            selectValue = Integer.valueOf(wheelList.get(selectItem));
            myDialog.dismiss();
        });
        customView.findViewById(R.id.tv_cancel).setOnClickListener(v -> myDialog.dismiss());

    }

    /**
     * Kept in a field because the Finish and Cancel listeners made inside setLayoutRes refer to
     * it; it is assigned at build, before those buttons can be tapped.
     */
    private TimePickerView pvCustomTime;

    /**
     * Wraps the caller's listener so that a date later than now shows a toast and is dropped, and
     * only today or earlier reaches the caller.
     */
    private void showTimeSelect(Long date, OnTimeSelectListener onTimeSelectListener) {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, (date1, v) -> {
            if (System.currentTimeMillis() < date1.getTime()) {
                ToastUtils.showToast("结束日期不能大于当前时间");
                return;
            }
            onTimeSelectListener.onTimeSelect(date1, v);
        }).setLayoutRes(R.layout.pickerview_custom_time, v -> {
            TextView tvFinish = v.findViewById(R.id.tv_finish);
            TextView tvCancel = v.findViewById(R.id.tv_cancel);
            tvFinish.setOnClickListener(v13 -> {
                // returnData fires the selection callback above with the wheel's date, then the
                // picker closes.
                pvCustomTime.returnData();
                pvCustomTime.dismiss();
            });
            tvCancel.setOnClickListener(v13 -> pvCustomTime.dismiss());
        }).setContentTextSize(14)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "分", "秒")
                .setLineSpacingMultiplier(3.0f)
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#e9e9e9"))
                .setTextColorCenter(Color.parseColor("#666666"))
                .setOutSideCancelable(false);
        // A null or non-positive date leaves the picker at its builder default.
        if (date != null && date > 0) {
            Calendar selectCalendar = Calendar.getInstance();
            selectCalendar.setTimeInMillis(date);
            timePickerBuilder.setDate(selectCalendar);
        }

        pvCustomTime = timePickerBuilder.build();
        pvCustomTime.show();
    }

    /**
     * 初始化图表
     *
     * @param chart
     */
    protected XAxis initChart(BarChart chart) {
        //设置图表描述
        chart.getDescription().setEnabled(false);
        //设置最大可见数值个数
        chart.setMaxVisibleValueCount(60);
        //设置是否可以缩放
        chart.setPinchZoom(false);
        // Bar shadows and the grid background are turned off; only the x axis line and its
        // vertical grid lines are drawn, in translucent white.
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.parseColor("#4cffffff"));
        xAxis.setDrawGridLines(true);
        //分值左右间的虚线颜色
        xAxis.setGridColor(Color.parseColor("#30FFFFFF"));

        // Day labels sit under the bars; the left axis starts at 0 so bars are measured from zero.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        //Y轴最小值
        chart.getAxisLeft().setAxisMinimum(0f);

        //设定绘制动画，数值越大动画则时间越长，其他rader的也有同样的
        chart.animateY(1500);
        //设置分值是否可以缩放
        chart.setScaleEnabled(false);
        //设置右侧数轴不显示
        chart.getAxisRight().setEnabled(false);
        //不显示图例
        chart.getLegend().setEnabled(false);

        // This axis is where showAhiChart, showUseChart and showFixedChart later install their day
        // formatters.
        return xAxis;
    }

    /**
     * Bar i is placed at x = i with the i-th value. The formatter truncates the axis value to an
     * index, clamps it to 0..xList.size()-1 and keeps only the text after the last '-', so x = 2.0
     * shows the day part of xList[2]. Because xList always has at least one entry, the clamp never
     * leaves the list, even when values is empty.
     */
    protected void showAhiChart(BarChart chart, List<Float> values) {
        List<BarEntry> yVals1 = new ArrayList<>();
        List<String> xList = getxAxisDays(values.size());
        for (int i = 0; i < values.size(); i++) {
            float val = values.get(i);
            yVals1.add(new BarEntry(i, val));
        }

        ahiAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                index = Math.max(index, 0);
                index = Math.min(index, xList.size() - 1);
                String showValue = xList.get(index);
                showValue = showValue.substring(showValue.lastIndexOf("-") + 1);
                return showValue;
            }
        });

        // An empty list here falls through to the no-data text in initBarChart.
        initBarChart(chart, yVals1, "", Color.parseColor("#D8D8D8"));
    }

    /**
     * Same bar and label scheme as showAhiChart, for integer usage minutes widened to float.
     */
    protected void showUseChart(BarChart chart, List<Integer> values) {
        List<BarEntry> yVals1 = new ArrayList<>();
        List<String> xList = getxAxisDays(values.size());
        for (int i = 0; i < values.size(); i++) {
            float val = values.get(i);
            yVals1.add(new BarEntry(i, val));
        }

        useAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                index = Math.max(index, 0);
                index = Math.min(index, xList.size() - 1);
                String showValue = xList.get(index);
                showValue = showValue.substring(showValue.lastIndexOf("-") + 1);
                return showValue;
            }
        });

        initBarChart(chart, yVals1, "", Color.parseColor("#D8D8D8"));
    }

    /**
     * Same bar and label scheme as showAhiChart, for the integer mask values widened to float.
     */
    protected void showFixedChart(BarChart chart, List<Integer> values) {
        List<BarEntry> yVals1 = new ArrayList<>();
        List<String> xList = getxAxisDays(values.size());
        for (int i = 0; i < values.size(); i++) {
            float val = values.get(i);
            yVals1.add(new BarEntry(i, val));
        }

        fixedAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                index = Math.max(index, 0);
                index = Math.min(index, xList.size() - 1);
                String showValue = xList.get(index);
                showValue = showValue.substring(showValue.lastIndexOf("-") + 1);
                return showValue;
            }
        });

        initBarChart(chart, yVals1, "", Color.parseColor("#D8D8D8"));
    }

    /**
     * 报告的开始日 (服务器返回), 图表标签从这一天数起
     */
    private long reportStart;

    /**
     * Returns count + 1 labels: entry 0 is reportStart as yyyy-MM-dd, and entry k for k of 1 or
     * more is ToolsTimeFormat.calculationDay(start, k). Bar i therefore takes entry i, so the
     * first bar is labeled with the start day.
     */
    private List<String> getxAxisDays(int count) {
        List<String> daysList = new ArrayList<>();
        String beginDay = dateFormat.format(new Date(reportStart));
        daysList.add(beginDay);//第一天时间
        for (int i = 0; i < count; i++) {
            // The start string is parsed again on each pass, so every offset is measured from the
            // same start day.
            Date date = ToolsTimeFormat.convertStringToDate("yyyy-MM-dd", beginDay);
            //转换格式
            String dayTime = ToolsTimeFormat.calculationDay(date, i + 1);
            daysList.add(dayTime);
        }
        return daysList;
    }

    /**
     * Null or empty values show the no-data text. Otherwise the chart is cleared so that the
     * previous report's bars do not remain, and it then gets one white-labeled data set with bars
     * 0.6 of an x unit wide. The frontString label never appears because initChart turns the
     * legend off.
     */
    public void initBarChart(BarChart barChart, List<BarEntry> values, String frontString, int color) {
        if (values != null && values.size() > 0) {
            barChart.clear();

            BarDataSet barDataSet = new BarDataSet(values, frontString);

            barDataSet.setValueTextColor(Color.WHITE);

            //设置数据条颜色
            barDataSet.setColor(color);
            //设置点击高亮效果颜色
            barDataSet.setHighLightColor(Color.parseColor("#6387F3"));
            //设置高亮的透明度
            barDataSet.setHighLightAlpha(215);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet);

            BarData barData = new BarData(dataSets);
            //设置数据条的文字大小
            barData.setValueTextSize(10);
            //设置数据条的宽度
            barData.setBarWidth(0.6f);
            barData.setValueTextColor(Color.WHITE);
            barChart.setData(barData);

            // Highlights the last bar (x = size - 1, data set 0), so the final day of the range is
            // marked on every draw.
            barChart.highlightValue(values.size() - 1, 0);

            //调用invalidate()方法，重新绘制图表

            barChart.invalidate();
        } else {
            NotShowNoDataText(barChart);
        }
    }

    /**
     * 设置默认样式下的空数据显示
     *
     * @param barChart
     */
    public static void NotShowNoDataText(BarChart barChart) {
        // Clears the data and sets the white message shown when the chart has nothing to draw;
        // invalidate repaints it right away.
        barChart.clear();
        barChart.notifyDataSetChanged();
        barChart.setNoDataText("你还没有记录数据");
        barChart.setNoDataTextColor(Color.WHITE);
        // 刷新
        barChart.invalidate();
    }
}
