/*
 * Shows one day of the user's blood-glucose readings as a record list and a line chart drawn over
 * a fixed standard band. initView builds the list and chart, then issues two independent requests
 * for mCurrentDay. queryBGRecord fills the adapter, and queryDayLine passes the day summary to
 * handleDayLine and showLineChart. initChart must run before showLineChart, because
 * showStandardLineChart creates mStandLineDataSet and showLineChart reuses it as the first data
 * set. Picking a date opens ActivityDateTime under request code 100. onActivityResult converts the
 * returned date and hands it to onSelectDay, which reloads both requests only when the day
 * changed.
 */
package com.brarivik.bg_module.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.ActivityDateTime;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.ui.BaseFragment;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.bg_module.R;
import com.brarivik.bg_module.api.BGApi;
import com.brarivik.bg_module.bean.BGMeasureRecord;
import com.brarivik.bg_module.bean.BGModelUserDayChange;
import com.brarivik.bg_module.bean.BGModelUserRecordListItem;
import com.brarivik.bg_module.widget.ModelXtTools;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 血糖记录的日变化曲线
 */
public class BGFragmentRecordDayChange extends BaseFragment {
    private RecyclerView xtRecordLV = null;
    private LineChart mLineChart;
    private TextView mTvDay, mTvHigh, mTvLow, mTvAvg;
    private String mCurrentDay = "";
    private XAxis xAxis;            //X轴
    private YAxis leftYAxis;        //左侧Y轴
    private YAxis rightYaxis;       //右侧Y轴
    private Legend legend;          //图例
    private LimitLine limitLine;    //限制线
    private LineDataSet mStandLineDataSet;
    private LineDataSet mValueLineDataSet;
    private BGRecordItemAdapter itemAdapter;

    /**
     * Read as 8 pairs by showStandardLineChart: pair i gives two y values at x = i, so the array
     * must hold at least 16 entries.
     */
    private float[] mStandValue = new float[]{6.1f, 3.9f, 3.9f, 6.1f, 7.8f, 3.9f, 3.9f, 6.1f, 7.8f, 3.9f, 3.9f, 6.1f, 7.8f, 3.9f, 3.9f, 6.1f};

    private BGApi mApi = RetrofitClient.getInstance().create(BGApi.class);


    private List<Object> xtRecordArray = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.bg_fragment_record_day_change_layout;
    }

    @Override
    public void initView(View view) {

        xtRecordLV = (RecyclerView) view.findViewById(R.id.fragment_xt_record_list_lv);
        itemAdapter = new BGRecordItemAdapter(R.layout.bg_record_item_layout);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(getContext());
        xtRecordLV.setLayoutManager(lm);
        xtRecordLV.setAdapter(itemAdapter);
        // The position check skips clicks whose position lies past the adapter's data; a valid
        // item opens its detail page.
        itemAdapter.setOnItemClickListener((adapter, view1, position) -> {
            List<BGModelUserRecordListItem> data = adapter.getData();
            if (position < data.size()) {
                BGModelUserRecordListItem item = data.get(position);
                BGActivityRecordResult.newInstance(getContext(), item);
            }
        });
        // Shown by the adapter whenever setNewData receives an empty list.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.bg_view_empty_layout, null, false);
        itemAdapter.setEmptyView(emptyView);
        LinearLayout mLytSelectDay = (LinearLayout) view.findViewById(R.id.lyt_select_day);
        mTvDay = view.findViewById(R.id.lyt_select_day_value);
        // mCurrentDay starts as today in yyyy-MM-dd; onSelectDay compares against it and both
        // queries take it as their date.
        mCurrentDay = ToolsTimeFormat.convertDateToString("yyyy-MM-dd", new Date());
        mTvDay.setText(mCurrentDay);

        mTvHigh = view.findViewById(R.id.tv_high_value);
        mTvLow = view.findViewById(R.id.tv_low_value);
        mTvAvg = view.findViewById(R.id.tv_avg_value);

        mLineChart = view.findViewById(R.id.linechart);

        // Opens the date picker with time selection off, and onActivityResult handles request code
        // 100; throttleFirst drops repeat taps within one second.
        RxView.clicks(mLytSelectDay)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(r -> {
                    Intent intent = new Intent(getActivity(), ActivityDateTime.class);
                    intent.putExtra("showTime", false);
                    startActivityForResult(intent, 100, null);
                });

        // initChart comes first so mStandLineDataSet exists before a day-line response can reach
        // showLineChart.
        initChart(mLineChart);
        queryDayLine(mCurrentDay);
        queryBGRecord(mCurrentDay);
    }


    /**
     * Loads the records for one day into the list, with a progress dialog shown before the request
     * and closed in onFinish.
     */
    @SuppressLint("CheckResult")
    private void queryBGRecord(String date) {
        ((BaseActivity) Objects.requireNonNull(getActivity())).showProgressDialog();
        // Passing date as both bounds limits the query to that single day.
        mApi.getBGRecord(SDKUtils.user_id, date, date)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<BGMeasureRecord>() {
                    @Override
                    protected void onSuccess(BaseDataModel<BGMeasureRecord> modelBaseDataModel) {
                        // The list is reset on every success, so stale rows from a previous day
                        // never mix in.
                        xtRecordArray.clear();
                        BGMeasureRecord data = modelBaseDataModel.getData();
                        if (data != null) {
                            ArrayList<BGModelUserRecordListItem> modelUserXtRecordListLocal = data.getModelUserXtRecordListLocal();
                            modelUserXtRecordListLocal = ModelXtTools.sortXtRecordList(modelUserXtRecordListLocal);
                            xtRecordArray.addAll(modelUserXtRecordListLocal);
                            itemAdapter.setNewData(modelUserXtRecordListLocal);
                        } else {
                            // A response without data gives the adapter an empty list, which
                            // brings up the empty view.
                            itemAdapter.setNewData(new ArrayList<>());
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }

                    // Closes the dialog opened at the start of queryBGRecord.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ((BaseActivity) Objects.requireNonNull(getActivity())).closeProgressDialog();
                    }
                });
    }

    /**
     * Loads the day summary and curve without a progress dialog; failures only show a toast.
     */
    @SuppressLint("CheckResult")
    private void queryDayLine(String date) {
        mApi.getDayLine(SDKUtils.user_id, date)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<BGModelUserDayChange>() {
                    @Override
                    protected void onSuccess(BaseDataModel<BGModelUserDayChange> modelBaseDataModel) {
                        handleDayLine(modelBaseDataModel.getData());
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * Shows high, low and average with an "mmol/L" suffix, then redraws the chart from the same
     * data.
     */
    private void handleDayLine(BGModelUserDayChange data) {
        mTvHigh.setText(data.getHigh() + "mmol/L");
        mTvLow.setText(data.getLow() + "mmol/L");
        mTvAvg.setText(data.getAvg() + "mmol/L");
        showLineChart(data);
    }

    /**
     * Fixes both axes, the legend and the label formatters once, then draws the standard band as
     * the first chart content.
     */
    private void initChart(LineChart lineChart) {
        lineChart.setDrawBorders(true);
        lineChart.setDragEnabled(false);
        lineChart.setTouchEnabled(true);

        lineChart.animateY(1000);
        lineChart.animateX(1000);

        lineChart.setNoDataText("暂无数据");
        lineChart.setDescription(null);


        xAxis = lineChart.getXAxis();
        xAxis.setLabelCount(7);
        leftYAxis = lineChart.getAxisLeft();
        leftYAxis.setLabelCount(7);
        rightYaxis = lineChart.getAxisRight();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // The x range 0–7 with granularity 1 gives eight integer slots, one per standard pair and
        // one per status index.
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(7f);
        xAxis.setGranularity(1f);
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setAxisMaximum(35f);
        rightYaxis.setAxisMinimum(0f);
        rightYaxis.setAxisMaximum(35f);
        rightYaxis.setDrawLabels(false);

        legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(12f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

        // X labels come from ModelXtTools.getStatusByIndex, the counterpart of getIndexByStatus
        // used in showLineChart, so each point lands under its own status label.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return ModelXtTools.getStatusByIndex((int) value);
            }
        });
        // Y labels are truncated to whole numbers, so 7.8 shows as 7.
        leftYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });

        showStandardLineChart();
    }

    /**
     * Applies the shared line, circle and text styling; a null mode falls back to CUBIC_BEZIER.
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setCircleHoleRadius(3f);
        lineDataSet.setValueTextSize(10f);
        /**设置折线图填充*/
        lineDataSet.setDrawFilled(false);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        if (mode == null) {
            //设置曲线展示为圆滑曲线（如果不设置则默认折线）
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }
    }

    /**
     * Replaces the chart data with the standard band plus a new curve built from the day summary.
     */
    public void showLineChart(BGModelUserDayChange data) {

        List<Entry> entries = new ArrayList<>();
        String[] status = data.getStatus();
        float[] xtzResults = data.getXtzResults();
        // status and xtzResults are read in parallel, so each status needs a value at the same
        // position in xtzResults.
        for (int i = 0; i < status.length; i++) {
            int index = ModelXtTools.getIndexByStatus(status[i]);
            entries.add(new Entry(index, xtzResults[i]));
        }
        LineDataSet lineDataSet = new LineDataSet(entries, "每日变化");
        int valueColor = 0xFFFF7878;
        initLineDataSet(lineDataSet, valueColor, LineDataSet.Mode.CUBIC_BEZIER);
        List<ILineDataSet> dataSets = new ArrayList<>();
        // The standard set goes first so the value curve is drawn after it; a null
        // mStandLineDataSet here would put a null set into LineData.
        dataSets.add(mStandLineDataSet);
        dataSets.add(lineDataSet);
        LineData lineData = new LineData(dataSets);
        mLineChart.setData(lineData);
        mValueLineDataSet = lineDataSet;
        mLineChart.postInvalidate();
    }

    /**
     * 显示标准范围曲线
     */
    public void showStandardLineChart() {
        //折线图例 标签 设置
        List<Entry> entries = new ArrayList<>();
        // Example: i = 0 adds (0, 6.1) then (0, 3.9), and i = 1 adds (1, 3.9) then (1, 6.1), so
        // the linear line steps vertically at each x and joins neighbouring pairs.
        for (int i = 0; i < 8; i++) {
            entries.add(new Entry(i, mStandValue[i * 2]));
            entries.add(new Entry(i, mStandValue[i * 2 + 1]));
        }
        LineDataSet lineDataSet = new LineDataSet(entries, "标准范围");
        lineDataSet.setColor(0xFF00FFFF);
        lineDataSet.setCircleColor(0xFF00FFFF);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setFormLineWidth(1f);
        // Returning "" hides the value text over every point of the band.
        lineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        LineData lineData = new LineData(lineDataSet);
        // This data holds only the band until showLineChart replaces it with band plus curve.
        mLineChart.setData(lineData);
        mLineChart.postInvalidate();
        mStandLineDataSet = lineDataSet;
    }

    /**
     * Only request code 100 with RESULT_OK, an intent and a non-empty "date" extra changes the
     * day.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String date = data.getStringExtra("date");
                if (!TextUtils.isEmpty(date)) {
                    // The picker returns "yyyy-MM-dd HH:mm", which is cut down to "yyyy-MM-dd" so
                    // it compares equal to mCurrentDay.
                    date = ToolsTimeFormat.convertDateToString("yyyy-MM-dd", ToolsTimeFormat.convertStringToDate("yyyy-MM-dd HH:mm", date));
                    onSelectDay(date);
                }
            }
        }
    }

    /**
     * Re-selecting the day already shown does nothing; a different day updates the label and
     * reruns both queries.
     */
    private void onSelectDay(String day) {
        if (!mCurrentDay.equals(day)) {
            mCurrentDay = day;
            mTvDay.setText(mCurrentDay);
            queryBGRecord(mCurrentDay);
            queryDayLine(mCurrentDay);
        }
    }

}
