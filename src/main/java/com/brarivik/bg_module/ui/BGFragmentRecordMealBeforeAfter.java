/*
 * Shows a user's glucose readings before and after one chosen meal over a seven-day window, as a
 * two-line chart with three summary values, plus a list of records. The meal label on mBtnSelect
 * and the start and end day text views hold all the query state. queryXtRecord() reads them, turns
 * the label into a pair of status codes and sends two requests: one feeds
 * handleMealBeforeAfterRecordList and the chart, the other feeds the list adapter. Picking a meal
 * in the dialog, or a day through the date picker activity, rewrites those views first and then
 * calls queryXtRecord() again. initChart must run before any chart data arrives, because it
 * assigns the axis fields that showLineChart formats.
 */
package com.brarivik.bg_module.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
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
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.base_module.widget.AttributesShow;
import com.brarivik.base_module.widget.MyDialog;
import com.brarivik.bg_module.R;
import com.brarivik.bg_module.api.BGApi;
import com.brarivik.bg_module.bean.BGModelUserDayRecordList;
import com.brarivik.bg_module.bean.BGModelUserRecordListItem;
import com.brarivik.bg_module.bean.BGModelUserRecordMealBeforeAfter;
import com.brarivik.bg_module.widget.ModelXtTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class BGFragmentRecordMealBeforeAfter extends BaseFragment implements View.OnClickListener {

    private RecyclerView xtRecordLV;
    private BGRecordItemAdapter itemAdapter;
    /**
     * Meal labels for mBtnSelect; only index 0 is read here, as the initial choice. queryXtRecord
     * matches the button text by the meal word it contains, so any label change must keep that
     * word.
     */
    private final String[] xtStatusArr = new String[]{"早餐前后", "午餐前后", "晚餐前后"};

    private BGApi mApi = RetrofitClient.getInstance().create(BGApi.class);

    private List<BGModelUserRecordListItem> xtRecordArray = new ArrayList<>();

    private TextView mBtnSelect;
    private TextView mTvSelectStartDay;
    private TextView mTvSelectEndDay;
    private TextView mTvHigh;
    private TextView mTvLow;
    private TextView mTvAvg;
    private LineChart mLineChart;

    /**
     * Axis and legend handles are assigned in initChart and reused by showLineChart to attach
     * value formatters; they stay null until initChart runs.
     */
    private XAxis xAxis;
    private YAxis rightYaxis;
    private YAxis leftYAxis;
    private Legend legend;

    @Override
    public int initLayout() {
        return R.layout.bg_fragment_record_meal_before_after_layout;
    }

    @Override
    public void initView(View rootView) {
        xtRecordLV = (RecyclerView) rootView.findViewById(R.id.fragment_xt_record_list_lv);
        itemAdapter = new BGRecordItemAdapter(R.layout.bg_record_item_layout);
        xtRecordLV.setLayoutManager(new LinearLayoutManager(getContext()));
        xtRecordLV.setAdapter(itemAdapter);
        // Opens the result screen for the tapped record; a position at or past the data size is
        // ignored instead of throwing.
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {
            List data = adapter.getData();
            if (position < data.size()) {
                BGModelUserRecordListItem modelUserXtRecordListItem = (BGModelUserRecordListItem) data.get(position);
                BGActivityRecordResult.newInstance(getContext(), modelUserXtRecordListItem);
            }
        });
        // The adapter shows this view whenever its data list is empty, such as when the request
        // returns no records.
        View empty = LayoutInflater.from(getContext()).inflate(R.layout.bg_view_empty_layout, null, false);
        itemAdapter.setEmptyView(empty);
        mBtnSelect = (TextView) rootView.findViewById(R.id.btn_select);
        mBtnSelect.setText(xtStatusArr[0]);
        mTvSelectStartDay = (TextView) rootView.findViewById(R.id.lyt_select_day_value_start);
        mTvSelectEndDay = (TextView) rootView.findViewById(R.id.lyt_select_day_value_end);
        mTvSelectEndDay.setText(ToolsTimeFormat.convertDateToString("yyyy-MM-dd", new Date()));
        // The default window is seven days inclusive: the end is today and the start is today
        // minus six. This lines up with the seven x slots 0..6 set in initChart and the seven
        // labels from getxAxisDays.
        Date now = new Date();
        String end = ToolsTimeFormat.convertDateToString("yyyy-MM-dd", now);
        mTvSelectEndDay.setText(end);
        String start = ToolsTimeFormat.calculationDay(now, -6);
        mTvSelectStartDay.setText(start);

        mTvHigh = (TextView) rootView.findViewById(R.id.tv_high_value);
        mTvLow = (TextView) rootView.findViewById(R.id.tv_low_value);
        mTvAvg = (TextView) rootView.findViewById(R.id.tv_avg_value);
        mLineChart = (LineChart) rootView.findViewById(R.id.linechart);
        // Must come before queryXtRecord below so that the axis fields exist before the chart
        // response arrives.
        initChart(mLineChart);

        mBtnSelect.setOnClickListener(this);
        mTvSelectStartDay.setOnClickListener(this);
        mTvSelectEndDay.setOnClickListener(this);

        // First load, using the default meal and the date range just written into the views.
        queryXtRecord();
    }

    /**
     * Builds the query from the views' current text, so callers must update the label or the days
     * before calling. The meal label selects a pair of record status codes: breakfast 2,3, lunch
     * 4,5, dinner 6,7, matching the type table in BGRecordFormAdapter. A label with none of the
     * three meal words keeps the breakfast pair. Both requests then run with the same date range.
     */
    private void queryXtRecord() {
        String startDate = mTvSelectStartDay.getText().toString();
        String endDate = mTvSelectEndDay.getText().toString();
        String statusChoose = mBtnSelect.getText().toString();
        String status = "2,3";
        if (statusChoose.contains("早餐")) {
            status = "2,3";
        } else if (statusChoose.contains("午餐")) {
            status = "4,5";
        } else if (statusChoose.contains("晚餐")) {
            status = "6,7";
        }
        queryXtRecord(status, startDate, endDate);
        queryXtRecordList(startDate, endDate, "7");
    }

    /**
     * Shows the activity's progress dialog, which onFinish closes when the request ends. Both
     * steps need the fragment to be attached, since requireNonNull throws if getActivity() returns
     * null.
     */
    private void queryXtRecordList(String startDate, String endDate, String status) {
        ((BaseActivity) Objects.requireNonNull(getActivity())).showProgressDialog();
        mApi.getRecordList(SDKUtils.user_id, status, startDate, endDate)
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<BGModelUserDayRecordList>() {
                    @Override
                    protected void onSuccess(BaseDataModel<BGModelUserDayRecordList> baseModel) {
                        BGModelUserDayRecordList dataModel = baseModel.getData();
                        if (null != dataModel) {
                            // The sorted list replaces the adapter data as a whole; a null data
                            // body leaves the previous list on screen.
                            ArrayList<BGModelUserRecordListItem> tmpDataList = ModelXtTools.sortXtRecordListWithDay(dataModel.getModelUserXtRecordList());
                            xtRecordArray.addAll(tmpDataList);
                            itemAdapter.setNewData(tmpDataList);
                        }
                    }

                    @Override
                    protected void onFail(String baseModel) {
                        // A failure only shows the message, and the list keeps its previous
                        // contents.
                        ToastUtils.showToast(baseModel);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ((BaseActivity) Objects.requireNonNull(getActivity())).closeProgressDialog();
                    }
                });
    }


    /**
     * Fetches the summary values and the per-day before and after readings for the given status
     * pair. Unlike the list request it shows no progress dialog, and a null data body leaves the
     * summary and the chart unchanged.
     */
    private void queryXtRecord(String status, String startDate, String endDate) {
        mApi.getIntervalLine(SDKUtils.user_id, status, startDate, endDate)
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<BGModelUserRecordMealBeforeAfter>() {
                    @Override
                    protected void onSuccess(BaseDataModel<BGModelUserRecordMealBeforeAfter> dataModel) {
                        BGModelUserRecordMealBeforeAfter data = dataModel.getData();
                        if (data != null) {
                            handleMealBeforeAfterRecordList(data);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }


    /**
     * Writes the three summary values with an mmol/L suffix, then rebuilds the chart from the
     * per-day readings.
     */
    private void handleMealBeforeAfterRecordList(BGModelUserRecordMealBeforeAfter data) {
        mTvHigh.setText(data.getHigh() + "mmol/L");
        mTvLow.setText(data.getLow() + "mmol/L");
        mTvAvg.setText(data.getHigh_diff() + "mmol/L");
        showLineChart(data.getRecordLocalList());
    }


    /**
     * Maps each reading to an x index by finding its time among the seven day strings from
     * getxAxisDays, using exact string equality. A reading whose time matches none of them is left
     * out of both lines. For example, with day D as the start, a record dated D+2 becomes Entry(2,
     * value). The before and after series are built the same way, and both are set as new chart
     * data, replacing the previous lines.
     */
    public void showLineChart(ArrayList<BGModelUserRecordMealBeforeAfter.MealBeforeAfterRecord> dataList) {
        List<String> xAxisValues = getxAxisDays();
        // Turns an x index back into a label by adding it to the start day, read when the chart
        // draws. Value 3 gives the start plus three days, shown as MM-dd. Reading the view here
        // keeps the labels in step with the window after the start day changes.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String startDate = mTvSelectStartDay.getText().toString();
                Date date = ToolsTimeFormat.convertStringToDate("yyyy-MM-dd", startDate);
                String newDay = ToolsTimeFormat.calculationDay(date, (int) value);
                Date newDate = ToolsTimeFormat.convertStringToDate("yyyy-MM-dd", newDay);
                return ToolsTimeFormat.convertDateToString("MM-dd", newDate);
            }
        });
        // Left-axis labels drop the fraction by casting, so 7.8 shows as 7.
        leftYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });
        //设置数据
        //餐前
        List<Entry> yAxisValuesBefore = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            BGModelUserRecordMealBeforeAfter.MealBeforeAfterRecord record = dataList.get(i);
            float before = record.getBefore();
            String time = record.getTime();
            for (int j = 0; j < xAxisValues.size(); j++) {
                if (xAxisValues.get(j).equals(time)) {
                    yAxisValuesBefore.add(new Entry(j, before));
                    break;
                }
            }
        }
        LineDataSet setBefore = new LineDataSet(yAxisValuesBefore, "餐前");
        // The before-meal line uses the same color the adapters use for low readings.
        int color = 0xFFFDCA04;
        initLineDataSet(setBefore, color, LineDataSet.Mode.CUBIC_BEZIER);
        //餐后
        List<Entry> yAxisValuesAfter = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            BGModelUserRecordMealBeforeAfter.MealBeforeAfterRecord record = dataList.get(i);
            float after = record.getAfter();
            String time = record.getTime();
            for (int j = 0; j < xAxisValues.size(); j++) {
                if (xAxisValues.get(j).equals(time)) {
                    yAxisValuesAfter.add(new Entry(j, after));
                    break;
                }
            }
        }
        LineDataSet setAfter = new LineDataSet(yAxisValuesAfter, "餐后");
        // The after-meal line uses the same color the adapters use for high readings.
        int color2 = 0xFFFF5453;
        initLineDataSet(setAfter, color2, LineDataSet.Mode.CUBIC_BEZIER);

        List<ILineDataSet> sets = new ArrayList<>();
        sets.add(setBefore);
        sets.add(setAfter);

        LineData data = new LineData(sets);
        mLineChart.setData(data);
        mLineChart.postInvalidate();
    }

    /**
     * 返回要显示的日期的列表
     */
    private List<String> getxAxisDays() {
        //7天
        List<String> dates = new ArrayList<>();
        // Produces seven strings: the start day as shown in the view, plus the next six days from
        // calculationDay. Index i matches x value i on the chart, so this count must stay equal to
        // the 0..6 axis range.
        String startDate = mTvSelectStartDay.getText().toString();
        dates.add(startDate);
        for (int i = 0; i < 6; i++) {
            Date date = ToolsTimeFormat.convertStringToDate("yyyy-MM-dd", startDate);
            dates.add(ToolsTimeFormat.calculationDay(date, i + 1));
        }
        return dates;
    }


    /**
     * Shared styling for both series. A null mode falls back to a cubic curve, though both callers
     * pass a mode explicitly.
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setCircleHoleRadius(3f);
        lineDataSet.setValueTextSize(10f);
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
     * Configures the chart once and keeps the axis and legend handles in fields for later
     * formatting.
     */
    private void initChart(LineChart mLineChart) {
        mLineChart.setDrawBorders(true);//设置是否显示表格边框
        mLineChart.setDragEnabled(false);//是否可以拖动
        mLineChart.setTouchEnabled(true);
        mLineChart.animateY(1000);//Y轴左边的动画
        mLineChart.animateX(1000);//X轴底部的动画
        mLineChart.setNoDataText("暂无数据");
        // no description text
        mLineChart.setDescription(null);

        xAxis = mLineChart.getXAxis();
        xAxis.setLabelCount(6);
        leftYAxis = mLineChart.getAxisLeft();
        leftYAxis.setLabelCount(7);
        rightYaxis = mLineChart.getAxisRight();

        //X轴设置显示位置在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The fixed range 0..6 with step 1 gives one slot per day of the seven-day window; entries
        // are placed by their index from getxAxisDays.
        xAxis.setAxisMinimum(0.f);
        xAxis.setAxisMaximum(6.f);
        xAxis.setGranularity(1f);
        // Both y axes share a fixed 0..35 range. The right axis only mirrors the scale, with its
        // labels hidden.
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setAxisMaximum(35f);
        rightYaxis.setAxisMinimum(0f);
        rightYaxis.setAxisMaximum(35f);
        rightYaxis.setDrawLabels(false);
        //自定义图例
        legend = mLineChart.getLegend();
        //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(12f);
        //显示位置 左下方
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
    }

    @Override
    public void onClick(View v) {
        // Request codes 100 and 200 mark the start and end day pickers; onSelectDay uses them to
        // decide which end of the window was chosen.
        if (v.getId() == R.id.btn_select) {
            showSelectDialog();
        } else if (v.getId() == R.id.lyt_select_day_value_start) {
            toSelectDate(100);
        } else if (v.getId() == R.id.lyt_select_day_value_end) {
            toSelectDate(200);
        }
    }

    /**
     * Each meal option writes its label before calling queryXtRecord, because the query reads the
     * label from mBtnSelect. Cancel only closes the dialog and keeps the current query.
     */
    private void showSelectDialog() {
        MyDialog dialog = new MyDialog(getContext(), R.style.dialog_center, AttributesShow.CENTER, 0.5, 0);
        dialog.show();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bg_record_meal_before_dialog_layout, null);
        dialog.setCustomView(view);
        view.findViewById(R.id.tv_breakfast).setOnClickListener(v -> {
            mBtnSelect.setText("早餐前后");
            dialog.dismiss();
            queryXtRecord();
        });
        view.findViewById(R.id.tv_lunch).setOnClickListener(v -> {
            mBtnSelect.setText("午餐前后");
            dialog.dismiss();
            queryXtRecord();
        });
        view.findViewById(R.id.tv_dinner).setOnClickListener(v -> {
            mBtnSelect.setText("晚餐前后");
            dialog.dismiss();
            queryXtRecord();
        });
        view.findViewById(R.id.dialog_select_cancel_btn).setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Opens the date picker activity with showTime set to false. Its answer comes back through
     * onActivityResult with the same request code.
     */
    private void toSelectDate(int requestCode) {
        Intent it = new Intent(getActivity(), ActivityDateTime.class);
        it.putExtra("showTime", false);
        startActivityForResult(it, requestCode, null);
    }

    /**
     * Only an OK result with a non-empty date extra is used. The extra is parsed with a
     * date-and-time pattern and reduced to yyyy-MM-dd before onSelectDay compares it with the
     * shown days.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && null != data) {
            String selectDay = data.getStringExtra("date");
            if (!TextUtils.isEmpty(selectDay)) {
                Date date = ToolsTimeFormat.convertStringToDate("yyyy-MM-dd HH:mm", selectDay);
                String dateString = ToolsTimeFormat.convertDateToString("yyyy-MM-dd", date);
                onSelectDay(requestCode, dateString);
            }
        }
    }

    /**
     * Keeps the window at seven days: picking a start day D sets the end to D+6, and picking an
     * end day D sets the start to D-6. Picking the day already shown does nothing.
     */
    private void onSelectDay(int requestCode, String selectDay) {
        String currentDay = "";

        if (requestCode == 100) {
            //起始日期
            currentDay = mTvSelectStartDay.getText().toString();
        } else if (requestCode == 200) {
            //结束日期
            currentDay = mTvSelectEndDay.getText().toString();
        }

        if (!currentDay.equals(selectDay)) {
            String startDay = mTvSelectStartDay.getText().toString();
            String endDay = mTvSelectEndDay.getText().toString();
            String nowDay = ToolsTimeFormat.getNowTimeString("yyyy-MM-dd");

            if (requestCode == 100) {
                Date date = ToolsTimeFormat.convertStringToDate("yyyy-MM-dd", selectDay);
                endDay = ToolsTimeFormat.calculationDay(date, 6);
                startDay = selectDay;
            } else if (requestCode == 200) {
                Date date = ToolsTimeFormat.convertStringToDate("yyyy-MM-dd", selectDay);
                startDay = ToolsTimeFormat.calculationDay(date, -6);
                endDay = selectDay;
            }
            LogUtil.e("test000", selectDay + " / " + endDay);
            // The yyyy-MM-dd strings are zero-padded, so comparing them as text orders them by
            // date. A window whose end would fall after today is refused with a toast, and the
            // views stay as they were. For example, a start day five days ago would put the end
            // one day after today. Otherwise both days are written and the data reloads.
            if (endDay.compareTo(nowDay) > 0) {
                ToastUtils.showToast("结束日期不能大于今天!");
            } else {
                mTvSelectStartDay.setText(startDay);
                mTvSelectEndDay.setText(endDay);
                queryXtRecord();
            }
        }
    }
}
