/*
 * Shows one blood-pressure report and lets the user apply for an assessment or buy more service.
 * initView reads the title, time and report id from the launching intent and wires the views and
 * clicks. initData then calls initChart before getReportDetail, because refreshUI uses the xAxis
 * field that initChart sets. Each load of the report detail flows into refreshUI. refreshUI shows
 * the assessment section by status, updates the buttons, replaces the record list and rebuilds the
 * chart from three series. The pay button registers this activity as the static refresh listener
 * on ActivityPaySuccess, onDestroy clears it, and refreshView reloads the report.
 */
package com.brarivik.bp_module.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.listener.RefreshListener;
import com.brarivik.base_module.ui.ActivityPaySuccess;
import com.brarivik.base_module.ui.ActivityServiceChoose;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.base_module.widget.BgColor;
import com.brarivik.base_module.widget.CustomMarkerView;
import com.brarivik.base_module.widget.MLineChart;
import com.brarivik.bp_module.R;
import com.brarivik.bp_module.api.BPApi;
import com.brarivik.bp_module.bean.BPReportDetailGraph;
import com.brarivik.bp_module.bean.BPReportDetailInfo;
import com.brarivik.bp_module.bean.WebModel;
import com.brarivik.bp_module.event.RefreshItemEvent;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class BPActivityReportDetail extends BaseActivity implements RefreshListener {

    /**
     * One API proxy per activity instance, built from the shared RetrofitClient instance; used for
     * both the detail load and the assessment request.
     */
    private BPApi mApi = RetrofitClient.getInstance().create(BPApi.class);

    private MLineChart mLinechart;

    private TextView mTvXyReportDiagnoseTip;
    private TextView mTvXyReportDiagnoseResultItem1;
    private TextView mTvXyReportDiagnoseResultItem2;
    private TextView mTvXyReportDiagnoseResultDoctorName;
    private TextView mTvXyReportDiagnoseResultTime;
    private LinearLayout mLlXyReportDiagnoseContext;
    private LinearLayout mLlXyReportDiagnose;
    private RecyclerView mListXyReportDetail;
    private Button mBtnConfirm, mBtnPay;
    private TextView mTvTimeRestore;
    private LinearLayout mLlPay;

    /**
     * These are filled once in initChart; refreshUI writes to xAxis, so a data load must not
     * finish before initChart has run.
     */
    private YAxis leftYAxis, rightYxis;
    private XAxis xAxis;
    private Legend legend;

    private String title, time;
    private int reportId;
    private BPReportDetailAdapter detailAdapter;
    /**
     * Ids parsed from the report's comma-separated record_ids string; index i belongs to list row
     * i, and the click handler uses that to open the matching record.
     */
    private String[] record_ids;

    /**
     * The extra keys "title", "time" and "id" must match the ones initView reads back.
     */
    public static void newInstance(Context context, String title, String time, int reportId) {
        Intent intent = new Intent(context, BPActivityReportDetail.class);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        intent.putExtra("id", reportId);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.bp_activity_report_detail_layout;
    }

    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        RelativeLayout ll_right = findViewById(R.id.rl_right);
        RelativeLayout ll_back = findViewById(R.id.rl_back);
        ll_right.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            time = intent.getStringExtra("time");
            // When the "id" extra is missing, reportId stays -1 and is sent to the API unchanged.
            reportId = intent.getIntExtra("id", -1);
        }
        TextView tvReportTime = findViewById(R.id.tv_xy_report_title);
        mLinechart = findViewById(R.id.linechart);
        mTvXyReportDiagnoseTip = findViewById(R.id.tv_xy_report_diagnose_tip);
        mTvXyReportDiagnoseResultItem1 = findViewById(R.id.tv_xy_report_diagnose_result_item1);
        mTvXyReportDiagnoseResultItem2 = findViewById(R.id.tv_xy_report_diagnose_result_item2);
        mTvXyReportDiagnoseResultDoctorName = findViewById(R.id.tv_xy_report_diagnose_result_doctor_name);
        mTvXyReportDiagnoseResultTime = findViewById(R.id.tv_xy_report_diagnose_result_time);

        mLlXyReportDiagnoseContext = findViewById(R.id.ll_xy_report_diagnose_context);
        mLlXyReportDiagnose = findViewById(R.id.ll_xy_report_diagnose);

        mListXyReportDetail = findViewById(R.id.list_xy_report_detail);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mBtnPay = findViewById(R.id.btn_pay);

        mTvTimeRestore = findViewById(R.id.tv_time_restore);
        mLlPay = findViewById(R.id.ll_pay);

        tvTitle.setText(title);
        tvReportTime.setText(time);
        detailAdapter = new BPReportDetailAdapter(R.layout.bp_view_report_detail_item_layout);
        // The empty view is inflated without a parent; the adapter shows it while it holds no
        // rows.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.bp_view_record_empty_layout, null);
        detailAdapter.setEmptyView(emptyView);
        mListXyReportDetail.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list does not run its own nested scroll and moves with
        // the enclosing page.
        mListXyReportDetail.setNestedScrollingEnabled(false);
        mListXyReportDetail.setAdapter(detailAdapter);
        detailAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A click opens the record detail only when the position has a matching id, so clicks
            // beyond the id array are ignored.
            if (record_ids != null && record_ids.length > 0 && position < record_ids.length) {
                //点击引导到血压明细
                BPActivityRecordDetail.toActivityBPRecordDetail(this,
                        Long.valueOf(record_ids[position]));
            }
        });
        // throttleFirst keeps only the first click in each one-second window, so two taps 300 ms
        // apart act once; the same rule applies to the confirm and pay buttons.
        RxView.clicks(ll_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());
        RxView.clicks(mBtnConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> applyForDiagnose());
        RxView.clicks(mBtnPay)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The static field lets ActivityPaySuccess call refreshView on this activity;
                    // onDestroy clears it so the static does not keep a finished activity.
                    ActivityPaySuccess.refreshListener = this;
                    ActivityServiceChoose.newInstance(BPActivityReportDetail.this, "2");
                });
    }

    @Override
    public void initData() {
        initChart();
        getReportDetail();
    }

    private void applyForDiagnose() {
        // bindToLifecycle ties the request to the activity's lifecycle; the progress dialog opens
        // on subscribe and closes in onFinish on both success and failure.
        mApi.getPay(reportId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showProgressDialog("提交中..."))
                .subscribe(new DataHttpResultObserver<WebModel>() {
                    @Override
                    protected void onSuccess(BaseDataModel<WebModel> dataModel) {
                        ToastUtils.showToast(dataModel.getMsg());
                        // The event carries reportId so that listeners can refresh this report's
                        // item, and the detail reload then shows the new status and counts.
                        EventBus.getDefault().post(new RefreshItemEvent(reportId));
                        getReportDetail();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeProgressDialog();
                    }
                });
    }

    private void getReportDetail() {
        mApi.getReportDetail(reportId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<BPReportDetailInfo>() {
                    @Override
                    protected void onSuccess(BaseDataModel<BPReportDetailInfo> dataModel) {
                        // record_ids is replaced only when the string is non-empty; an empty value
                        // keeps the ids from an earlier load.
                        if (!TextUtils.isEmpty(dataModel.getData().getRecord_ids())) {
                            record_ids = dataModel.getData().getRecord_ids().split(",");
                        }
                        refreshUI(dataModel.getData());
                    }

                    @Override
                    protected void onFail(String msg) {
                        // On failure the background bands are turned off and the chart's no-data
                        // text is replaced before a redraw.
                        mLinechart.setDrawBgColor(false);
                        mLinechart.setNoDataText("加载失败");
                        mLinechart.invalidate();
                    }
                });
    }

    private void refreshUI(BPReportDetailInfo info) {
        // Only the three listed status strings change section visibility; any other value leaves
        // those views as they were, while the buttons, time text, list and chart below still
        // update.
        switch (info.getStatus()) {
            case "DEALING": //待支付或评估中
                mLlXyReportDiagnose.setVisibility(View.GONE);
                mLlPay.setVisibility(View.VISIBLE);
                break;
            case "PAID":  //已支付待评估
                mLlXyReportDiagnose.setVisibility(View.VISIBLE);
                mTvXyReportDiagnoseTip.setVisibility(View.VISIBLE);
                mLlXyReportDiagnoseContext.setVisibility(View.GONE);
                mLlPay.setVisibility(View.GONE);
                break;
            case "DEALED": //已完成
                mLlXyReportDiagnose.setVisibility(View.VISIBLE);
                mTvXyReportDiagnoseTip.setVisibility(View.GONE);
                mLlXyReportDiagnoseContext.setVisibility(View.VISIBLE);
                mTvXyReportDiagnoseResultItem1.setVisibility(TextUtils.isEmpty(info.getDiagnose_conclusion()) ? View.GONE : View.VISIBLE);
                mTvXyReportDiagnoseResultItem1.setText(info.getDiagnose_conclusion() == null ? "" : info.getDiagnose_conclusion());
                mTvXyReportDiagnoseResultItem2.setVisibility(TextUtils.isEmpty(info.getDoctor_suggest()) ? View.GONE : View.VISIBLE);
                mTvXyReportDiagnoseResultItem2.setText(info.getDoctor_suggest() == null ? "" : info.getDoctor_suggest());
                mTvXyReportDiagnoseResultDoctorName.setText(String.format("评估医生：%s", info.getDoctor_name() != null ? info.getDoctor_name() : ""));
                // The diagnose time is passed to the Date constructor, so it is read as epoch
                // milliseconds.
                mTvXyReportDiagnoseResultTime.setText(String.format("评估时间：%s", ToolsTimeFormat.convertDateToString("yyyy-MM-dd HH:mm:ss", new Date(info.getDiagnose_time()))));
                mLlPay.setVisibility(View.GONE);
                break;
        }
        // The count is the raw service_number; for example 3 gives the text with 3 inserted before
        // the closing bracket.
        mBtnConfirm.setText("申请评估(" + "剩余" + info.getService_number() + "次)");
        // The button is enabled only when both values are positive; for example 5 remaining days
        // with 0 services leaves it disabled.
        if (info.getRemainder_days() > 0 && info.getService_number() > 0) {
            mBtnConfirm.setEnabled(true);
        } else {
            mBtnConfirm.setEnabled(false);
        }
        // The period line is set only when both ends are present; otherwise the earlier text
        // stays.
        if (!TextUtils.isEmpty(info.getStart_time()) && !TextUtils.isEmpty(info.getEnd_time())) {
            mTvTimeRestore.setText("时间 " + info.getStart_time() + "至" + info.getEnd_time() + " 剩余" + info.getRemainder_days() + "天");
        }
        // Only able_buy equal to 1 shows the pay button; any other value hides it.
        if (info.getAble_buy() == 1) { //购买
            mBtnPay.setVisibility(View.VISIBLE);
        } else {
            mBtnPay.setVisibility(View.GONE);
        }
        // Rows are replaced only by a non-empty list, so an empty response keeps the rows already
        // shown.
        if (info.getRecord_list() != null && info.getRecord_list().size() != 0) {
            detailAdapter.setNewData(info.getRecord_list());
        }
        // Clearing the data first makes addLine start a fresh LineData instead of appending to the
        // sets from an earlier load.
        if (mLinechart.getData() != null) {
            mLinechart.setData(null);
        }
        BPReportDetailGraph reportGraph = info.getGraph();
        if (reportGraph != null && reportGraph.getDate_list() != null && reportGraph.getDate_list().size() != 0) {
            // X values are list indices, so n dates give the range 0 to n-1; for example 12 dates
            // give a maximum of 11.
            xAxis.setAxisMaximum(reportGraph.getDate_list().size() - 1);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Values outside the index range get an empty label; other values are
                    // truncated to an int index, and that date_list entry is formatted as epoch
                    // milliseconds.
                    if (value < 0 || value >= reportGraph.getDate_list().size()) {
                        return "";
                    }
                    int i = Float.valueOf(value).intValue();
                    return ToolsTimeFormat.convertDateToString("MM月dd日", new Date(reportGraph.getDate_list().get(i)));
                }
            });
            // Each series puts its value i at x = i, so element i of each list lines up with date
            // i; the order of these calls sets the order of the data sets and the legend.
            addLine(reportGraph.getSsy_list(), "收缩压", Color.parseColor("#EF5F72"));
            addLine(reportGraph.getSzy_list(), "舒张压", Color.parseColor("#3EE0D1"));
            addLine(reportGraph.getXl_result(), "心率", Color.parseColor("#FFCC09"));
            // The visible span is capped at 9 x units, which is ten consecutive points; with more
            // dates the user drags to see the rest.
            mLinechart.setVisibleXRange(0f, 9f);
            // The background bands are drawn only when at least one series was added to the chart.
            if (mLinechart.getData() != null) {
                mLinechart.setDrawBgColor(true);
                ArrayList<BgColor> colorList = new ArrayList<>();
                colorList.add(new BgColor(60f, 90f, 0x663EE0D1));
                colorList.add(new BgColor(90f, 140f, 0x66EF5F72));
                mLinechart.setBgColor(colorList);
            } else {
                mLinechart.setDrawBgColor(false);
            }
        } else {
            // With no graph data the chart is already empty after the clearing above, so the
            // redraw shows the no-data text.
            mLinechart.setNoDataText("暂无数据");
            mLinechart.invalidate();
        }
    }

    private void initChart() {
        // Called once from initData, before any data arrives, to fix the look and behaviour that
        // every later load relies on.
        mLinechart.setDrawGridBackground(false);
        //边界
        mLinechart.setDrawBorders(false);
        // enable touch gestures
        mLinechart.setDragEnabled(true);
        // setScaleEnabled sets both axes, so switching it off and then turning Y scaling back on
        // leaves only vertical pinch zoom; reversing the two calls would disable both axes.
        mLinechart.setTouchEnabled(true);
        //缩放手势
        mLinechart.setScaleEnabled(false);
        //Y轴 方向缩放
        mLinechart.setScaleYEnabled(true);
        //y轴动画
        mLinechart.animateY(1000);
        //x轴动画
        mLinechart.animateX(1000);
        mLinechart.setNoDataText("暂无数据");
        mLinechart.setDescription(null);
        // Kept in a field because refreshUI sets this axis's maximum and label formatter on each
        // load.
        xAxis = mLinechart.getXAxis();
        //设置x轴的最大数据显示个数
        xAxis.setLabelCount(10);

        leftYAxis = mLinechart.getAxisLeft();
        rightYxis = mLinechart.getAxisRight();
        rightYxis.setEnabled(false);

        //对齐操作
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //倾斜
        xAxis.setLabelRotationAngle(-45);
        // A minimum of 0 and a granularity of 1 keep the labels on whole indices, which the date
        // formatter maps into date_list.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        //不绘制x轴线
        xAxis.setDrawAxisLine(false);
        //关闭竖向轴对应的线
        xAxis.setDrawGridLines(false);

        //y轴左侧0线，默认是0 会显示 字体太小 关闭了
        leftYAxis.setDrawZeroLine(false);
        // The left axis is fixed from 30 to 200, and the chart is not rescaled to fit the data;
        // values outside that range fall outside the plotted area.
        leftYAxis.setAxisMinimum(30f);
        leftYAxis.setAxisMaximum(200f);

        legend = mLinechart.getLegend();
        legend.setForm(Legend.LegendForm.SQUARE);//图示的形状
        legend.setTextSize(15f);//字体
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        //是否绘制在图表里面
        legend.setDrawInside(false);

        leftYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates, so 120.7 is labelled "120".
                return String.valueOf((int) value);
            }
        });

        //设置markview
        CustomMarkerView markerView = new CustomMarkerView(mLinechart.getContext(), R.layout.view_marker);
        mLinechart.setMarkerView(markerView);

        mLinechart.setOnTouchListener((view, motionEvent) -> {
            // This stops the parent from taking over the touch stream, so drags reach the chart;
            // returning false lets the chart still handle the event itself.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
    }

    /**
     * When mode is null the set is drawn as a cubic curve; addLine always passes LINEAR.
     */
    public void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircles(true);
        //设置折线图填充
        lineDataSet.setDrawFilled(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setFormLineWidth(1f);
        if (mode == null) {
            //设置曲线展示为圆滑曲线（如果不设置则默认折线）
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }
    }

    private void addLine(List<Double> data, String name, int color) {
        List<Entry> yValues = new ArrayList<>();
        // Each value becomes an entry at x = i, its index in the list.
        for (int i = 0; i < data.size(); i++) {
            Double iYData = data.get(i);
            yValues.add(new Entry(i, iYData.floatValue()));
        }
        LineDataSet lineDataSet = new LineDataSet(yValues, name);
        initLineDataSet(lineDataSet, color, LineDataSet.Mode.LINEAR);
        // On later calls the existing sets are moved into a new LineData together with the new
        // set, so three calls leave one LineData with three sets in call order.
        LineData lineData = mLinechart.getData();
        if (lineData == null) {
            lineData = new LineData(lineDataSet);
        } else {
            List<ILineDataSet> sets = lineData.getDataSets();
            if (sets == null) {
                sets = new ArrayList<>();
            }
            sets.add(lineDataSet);
            lineData = new LineData(sets);
        }
        mLinechart.setData(lineData);
        mLinechart.invalidate();
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared only when it still points to this instance, so a registration
        // made by another instance stays.
        if (ActivityPaySuccess.refreshListener == this) {
            ActivityPaySuccess.refreshListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void refreshView() {
        // This is the RefreshListener callback; it posts the same refresh event as a successful
        // assessment request and then reloads the report.
        EventBus.getDefault().post(new RefreshItemEvent(reportId));
        getReportDetail();
    }
}
