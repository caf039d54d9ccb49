/*
 * Shows one user's blood-pressure history as a line chart of diastolic, systolic and heart-rate
 * series, with max/min/average summary text and a four-tab pager of record lists. initView binds
 * the views, then initData links the tab indicator to the pager and starts the first chart and
 * statistics requests, and initChart then configures the chart. Each tab selection clears the
 * chart and requests the range for dates[position]. addLine then appends one data set per series
 * to whatever data the chart already holds. The getChartData response callback reads xAxis, which
 * initChart assigns only after that first request has been sent.
 */
package com.brarivik.bp_module.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseFragment;
import com.brarivik.base_module.utils.DisplayUtil;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.base_module.widget.BgColor;
import com.brarivik.base_module.widget.CustomMarkerView;
import com.brarivik.base_module.widget.MLineChart;
import com.brarivik.bp_module.R;
import com.brarivik.bp_module.api.BPApi;
import com.brarivik.bp_module.bean.BPChartData;
import com.brarivik.bp_module.bean.BPStatisticsData;
import com.brarivik.bp_module.widget.MColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Hosts the chart, the summary and the list pager; the pager pages are FragmentBPRecordList
 * instances built by AdapterViewPagerXyRecord.
 */
public class FragmentBPRecord extends BaseFragment {

    public boolean hideTitle;

    private YAxis leftYAxis;
    private Legend legend;
    private XAxis xAxis;
    private YAxis rightYaxis;
    private MLineChart lineChart;
    private ViewPager xyRecordVP;
    private MagicIndicator xyRecordST;
    private AdapterViewPagerXyRecord xyAdapter;
    private TextView tvHighValue;
    private TextView tvLowValue;
    private int selectColor;
    private int normalColor;

    private TextView tvAvgValue;

    /**
     * Read from SDKUtils when the fragment is constructed; it is sent with the statistics and
     * chart requests and copied into every list page.
     */
    public String userId = SDKUtils.user_id;
    /**
     * Sent unchanged with every request and copied into each list page; it stays null unless a
     * caller assigns it.
     */
    public String dayType = null;

    private LinearLayout llEmpty;

    private BPApi mApi = RetrofitClient.getInstance().create(BPApi.class);

    /**
     * Counter of chart requests. Each getChartData call increments it and captures the new value,
     * and a response whose captured id no longer matches is dropped. Example: selecting week (id
     * 2) and then month (id 3) discards the week reply if it arrives after the month request was
     * sent.
     */
    private int chartRequestId;

    /**
     * Parallel to dates: index i is both the tab title and the page whose range key is dates[i],
     * so both arrays must keep the same length and order.
     */
    private String[] tabNames = {"当日", "近1周", "近1月", "近1年"};
    /**
     * Range keys handled by getChartData and FragmentBPRecordList.onVisible: d is today, w is one
     * week back, mon is one month back and y is one year back.
     */
    private String[] dates = {"d", "w", "mon", "y"};

    @Override
    public int initLayout() {
        return R.layout.fragment_bp_record_layout;
    }

    @Override
    public void initView(View view) {
        selectColor = getResources().getColor(R.color.bg_bp_selector_color);
        normalColor = getResources().getColor(R.color.bg_bp_normal_color);

        lineChart = (MLineChart) view.findViewById(R.id.linechart);
        xyRecordVP = (ViewPager) view.findViewById(R.id.fragment_xy_record_vp);
        xyRecordST = view.findViewById(R.id.magic_indicator);

        tvHighValue = view.findViewById(R.id.tv_high_value);
        tvLowValue = view.findViewById(R.id.tv_low_value);
        tvAvgValue = view.findViewById(R.id.tv_avg_value);

        llEmpty = view.findViewById(R.id.ll_empty);

        initData();
        initChart();
    }

    private void initData() {
        xyAdapter = new AdapterViewPagerXyRecord(getChildFragmentManager());
        xyRecordVP.setAdapter(xyAdapter);
        // A limit of 5 exceeds the three other pages any of the four pages can have, so all list
        // pages stay alive once created.
        xyRecordVP.setOffscreenPageLimit(5);
        xyRecordVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                xyRecordVP.setCurrentItem(position);

                // Clearing first matters because addLine appends to existing chart data; without
                // it the new range's lines would be drawn on top of the previous tab's.
                if (lineChart.getData() != null) {
                    lineChart.setData(null);
                    lineChart.setDrawBgColor(false);
                    lineChart.invalidate();
                }

                // The page index doubles as the dates index, so position 2 requests "mon".
                getChartData(dates[position]);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames == null ? 0 : tabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new MColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(normalColor);
                colorTransitionPagerTitleView.setSelectedColor(selectColor);
                colorTransitionPagerTitleView.setText(tabNames[index]);
                colorTransitionPagerTitleView.setTextSize(18);
                // Clicking a title moves the pager, which fires onPageSelected and reloads the
                // chart; ViewPagerHelper keeps the indicator in step with swipes.
                colorTransitionPagerTitleView.setOnClickListener(v -> xyRecordVP.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(selectColor);
                // With MODE_EXACTLY the indicator uses these sizes, a fixed 60dp by 2dp, instead
                // of following the title width.
                float lineWidth = DisplayUtil.dip2px(getContext(), 60);
                float lineHeight = DisplayUtil.dip2px(getContext(), 2);
                linePagerIndicator.setLineWidth(lineWidth);
                linePagerIndicator.setLineHeight(lineHeight);
                return linePagerIndicator;
            }
        });

        xyRecordST.setNavigator(navigator);
        ViewPagerHelper.bind(xyRecordST, xyRecordVP);

        // Loads the chart for the first tab at start, because nothing else requests it for the
        // page that is shown first.
        getChartData(dates[0]);

        // Statistics are requested once here and do not follow tab changes; the request depends
        // only on userId and dayType.
        getStatisticsData();
    }

    /**
     * 获取统计数据
     */
    private void getStatisticsData() {
        mApi.recordStatisticsr(userId, dayType)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new ResultHttpResultObserver<BPStatisticsData>() {
                    @Override
                    protected void onSuccess(BaseResultModel<BPStatisticsData> result) {
                        // Each summary puts systolic/diastolic on one line and heart rate on the
                        // next, e.g. max values 140, 90 and 88 give "140/90 mmHg\n88 bpm".
                        BPStatisticsData data = result.getResultObject();
                        String highText = data.getSsyMaxResult() + "/" + data.getSzyMaxResult() + " mmHg\n" + data.getXlMaxResult() + " bpm";
                        tvHighValue.setText(highText);

                        String lowText = data.getSsyMinResult() + "/" + data.getSzyMinResult() + " mmHg\n" + data.getXlMinResult() + " bpm";
                        tvLowValue.setText(lowText);

                        String avgText = data.getSsyAvgResult() + "/" + data.getSzyAvgResult() + " mmHg\n" + data.getXlAvgResult() + " bpm";
                        tvAvgValue.setText(avgText);
                    }

                    @Override
                    protected void onFail(String message) {

                    }
                });
    }

    /**
     * 获取折线图数据
     *
     * @param dateType d:当天,w:最近一周,mon:最近一月,y:最近一年
     */
    private void getChartData(String dateType) {
        // A null or empty range key sends nothing.
        if (TextUtils.isEmpty(dateType)) {
            return;
        }

        Date date = new Date(System.currentTimeMillis());

        // endDate is always today and only startDate depends on the range; a key outside the four
        // cases also leaves startDate at today.
        String startDate = ToolsTimeFormat.getToday(date);
        String endDate = ToolsTimeFormat.getToday(date);
        switch (dateType) {
            case "d":
                startDate = ToolsTimeFormat.getToday(date);
                break;
            case "w":
                startDate = ToolsTimeFormat.getBeforeWeekDay(date);
                break;
            case "mon":
                startDate = ToolsTimeFormat.getBeforeMonthDay(date);
                break;
            case "y":
                startDate = ToolsTimeFormat.getBeforeYearDay(date);
                break;
        }

        // The pre-increment stores the new id both in the field and in this local, which the
        // callback captures.
        final int requestId = ++chartRequestId;

        mApi.graphByTimes(userId, dayType, startDate, endDate)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new ResultHttpResultObserver<BPChartData>() {
                    @Override
                    protected void onSuccess(BaseResultModel<BPChartData> result) {
                        // A newer getChartData call has started since this one, so this reply
                        // belongs to a range that is no longer selected.
                        if (requestId != chartRequestId) {
                            return;
                        }
                        BPChartData xyChartData = result.getResultObject();

                        // A null or empty date list shows the empty view and leaves the chart as
                        // it is; only a non-empty list hides the empty view again.
                        if (xyChartData.getDateArray() == null) {
                            llEmpty.setVisibility(View.VISIBLE);
                            return;
                        }

                        if (xyChartData.getDateArray().size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }

                        // X values are indices into the date array, so n dates span 0..n-1, with
                        // the minimum of 0 set in initChart; 7 dates give a maximum of 6.
                        xAxis.setAxisMaximum(xyChartData.getDateArray().size() - 1);

                        xAxis.setValueFormatter(new ValueFormatter() {
                            @Override
                            public String getFormattedValue(float value) {
                                // Indices outside the array get a blank label; with 7 dates, a
                                // value of 3.0 returns dateArray[3].
                                if (value < 0 || value >= xyChartData.getDateArray().size()) {
                                    return "";
                                }
                                return xyChartData.getDateArray().get((int) Float.valueOf(value).floatValue());
                            }
                        });
                        // Each call appends one data set, so the legend and draw order follow this
                        // call order: diastolic, systolic, then heart rate.
                        addLine(xyChartData.getSzyArray(), "舒张压", Color.parseColor("#7CAAFF"));
                        addLine(xyChartData.getSsyArray(), "收缩压", Color.parseColor("#FDCA04"));
                        addLine(xyChartData.getXlArray(), "心率", Color.parseColor("#FF7878"));
                        // Shows at most a span of 9 x units, which is ten indices; longer ranges
                        // are reached by dragging, which initChart enables.
                        lineChart.setVisibleXRange(0, 9);
                        // The two background entries reuse the diastolic and systolic colours with
                        // alpha 0x66, and they are switched on only when at least one series
                        // reached the chart.
                        if (lineChart.getData() != null) {
                            lineChart.setDrawBgColor(true);
                            ArrayList<BgColor> bgs = new ArrayList<>();
                            bgs.add(new BgColor(60f, 90f, 0x667CAAFF));
                            bgs.add(new BgColor(90f, 120f, 0x66FDCA04));
                            lineChart.setBgColor(bgs);
                        } else {
                            lineChart.setDrawBgColor(false);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(message);
                    }
                });
    }


    /**
     * 折线图设置
     */
    private void initChart() {
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        lineChart.setDragEnabled(true);// 可以拖动
        lineChart.setTouchEnabled(true);// 可以触摸
        lineChart.setScaleEnabled(false);// 不可以缩放
        lineChart.setScaleYEnabled(true);
        lineChart.animateY(1000);//设置Y轴动画
        lineChart.animateX(1000);//设置x轴动画
        lineChart.setNoDataText("");
        lineChart.setDescription(null);
        xAxis = lineChart.getXAxis();// 获取X坐标轴
        // Ten labels matches the ten indices that stay visible after setVisibleXRange(0, 9) in
        // getChartData.
        xAxis.setLabelCount(10);

        leftYAxis = lineChart.getAxisLeft();// 获取Y坐标轴
        rightYaxis = lineChart.getAxisRight();// 右面的Y坐标轴
        rightYaxis.setEnabled(false);// 设置是否显示

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(-45);// 标签的倾斜度数
        xAxis.setAxisMinimum(0);
        // A granularity of 1 keeps labels on whole indices, so the int cast in the x formatter
        // maps each label to one date.
        xAxis.setGranularity(1f);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);// 是否绘制网格

        leftYAxis.setDrawZeroLine(false);//去除0值线
        // The fixed 30–200 range keeps the same scale across tabs and series, whatever the data.
        leftYAxis.setAxisMinimum(30f);
        leftYAxis.setAxisMaximum(200f);

        // 设置图例形状
        legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setTextSize(15f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);

        leftYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates toward zero, so 87.9 prints as 87.
                return String.valueOf((int) value);
            }
        });

        CustomMarkerView mv = new CustomMarkerView(lineChart.getContext(), R.layout.view_marker);
        lineChart.setMarkerView(mv);

        // Stops parents such as the ViewPager from taking drags meant for the chart; returning
        // false still lets the chart process the event.
        lineChart.setOnTouchListener((v, event) -> {
            // 通知父布局不拦截事件
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
    }

    /**
     * Turns values into entries whose x is the list index, so [80.0, 85.5] becomes (0, 80) and (1,
     * 85.5). It then appends the data set to the chart's current data, or starts new data when the
     * chart has none.
     */
    private void addLine(List<Double> list, String label, int color) {
        List<Entry> lineEntries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Double d = list.get(i);
            lineEntries.add(new Entry(i, (float) d.doubleValue()));
        }

        LineDataSet lineDataSet = new LineDataSet(lineEntries, label);
        initLineDataSet(lineDataSet, color, LineDataSet.Mode.LINEAR);

        LineData lineData;
        LineData data = lineChart.getData();

        if (data == null) {
            lineData = new LineData(lineDataSet);
        } else {
            List<ILineDataSet> iLineDataSets = data.getDataSets();
            if (iLineDataSets == null) {
                iLineDataSets = new ArrayList<>();
            }
            iLineDataSets.add(lineDataSet);
            lineData = new LineData(iLineDataSets);
        }
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    /**
     * Sets LineDataSet properties.
     *
     * @param dataSet   LineDataSet
     * @param color     the color of LineDataSet.
     * @param modeType  the LineDataSet ModeType.
     */
    public void initLineDataSet(LineDataSet dataSet, int color, LineDataSet.Mode modeType) {
        dataSet.setColor(color);
        dataSet.setCircleColor(color);
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(3f);
        dataSet.setDrawCircles(true);
        dataSet.setDrawFilled(false);
        dataSet.setDrawValues(false);
        dataSet.setFormLineWidth(1f);
        // A null mode falls back to cubic Bezier; addLine always passes LINEAR.
        if (modeType == null) {
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            dataSet.setMode(modeType);
        }
    }

    /**
     * FragmentStatePagerAdapter can destroy and recreate pages, and each recreation builds a fresh
     * list page from the current userId, dayType and dates[position].
     */
    private class AdapterViewPagerXyRecord extends FragmentStatePagerAdapter {

        public AdapterViewPagerXyRecord(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FragmentBPRecordList fragment = new FragmentBPRecordList();
            fragment.userId = userId;
            fragment.dayType = dayType;
            fragment.dateType = dates[position];
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match dates.length, because getItem indexes dates with the same position.
            return tabNames.length;
        }
    }


}
