/*
 * Shows a user's blood-oxygen history as a tabbed screen: a summary of highest, lowest and average
 * readings, a two-line chart of blood oxygen and pulse rate for the selected period, and a pager
 * of record lists below it. The period codes in dates and the tab titles are matched by index, so
 * tab position 0 to 3 selects both the chart query and the list page for the same period. Changing
 * page clears the chart and requests new chart data. A request counter makes sure only the newest
 * chart response is drawn, since addLine appends to whatever data the chart already holds.
 */
package com.brarivik.bo_module.ui;

import android.annotation.SuppressLint;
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
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseFragment;
import com.brarivik.base_module.utils.DisplayUtil;
import com.brarivik.base_module.widget.BgColor;
import com.brarivik.base_module.widget.CustomMarkerView;
import com.brarivik.base_module.widget.MLineChart;
import com.brarivik.bo_module.R;
import com.brarivik.bo_module.api.BOApi;
import com.brarivik.bo_module.bean.BaseBloodDataBean;
import com.brarivik.bo_module.bean.ChartListDataBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class BOFragmentRecord extends BaseFragment {
    private TextView tvHightValue;
    private TextView tvLowValue;
    private TextView tvAvgValue;
    private MLineChart lineChart;
    /**
     * Tab labels for the indicator, in the same order as the period codes in dates and the pager's
     * page order.
     */
    private String[] tabNames = new String[]{"本天", "本周", "本月", "本年"};
    /**
     * Period codes sent to the chart query, indexed by tab position: position 1 sends "w".
     */
    private String[] dates;
    private int selectColor;
    private int normalColor;
    private LinearLayout llEmpty;
    private BOApi mApi = RetrofitClient.getInstance().create(BOApi.class);
    private AdapterViewPagerBORecord pagerAdapter;
    /**
     * Incremented on every chart request; a response is drawn only if its captured id still equals
     * this value.
     */
    private int chartRequestId;
    private XAxis xAxis;                //X轴
    private YAxis leftYAxis;            //左侧Y轴
    private YAxis rightYaxis;           //右侧Y轴
    private Legend legend;              //图例

    public BOFragmentRecord() {
        dates = new String[]{"d", "w", "mon", "y"};
    }

    @Override
    public int initLayout() {
        return R.layout.bo_fragment_reocrd_layout;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(View view) {
        // Both colors are read before the navigator adapter is built, because its title views and
        // indicator use them.
        selectColor = getResources().getColor(R.color.bg_bo_selector_color);
        normalColor = getResources().getColor(R.color.bg_bo_normal_color);

        tvHightValue = view.findViewById(R.id.tv_high_value);
        tvLowValue = view.findViewById(R.id.tv_low_value);
        tvAvgValue = view.findViewById(R.id.tv_avg_value);

        MagicIndicator mIndicator = view.findViewById(R.id.magic_indicator);
        ViewPager viewPager = view.findViewById(R.id.fragment_xy_record_vp);
        lineChart = view.findViewById(R.id.linechart);
        llEmpty = view.findViewById(R.id.ll_empty);

        pagerAdapter = new AdapterViewPagerBORecord(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so with four pages moving
        // from page 0 to page 2 keeps page 0's list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }

            // Existing lines must be removed before the new request, because addLine adds data
            // sets to any data already on the chart rather than replacing it.
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                if (lineChart.getData() != null) {
                    lineChart.setData(null);
                    lineChart.setDrawBgColor(false);
                    lineChart.invalidate();
                }
                // Position maps straight into dates, so this relies on the pager never having more
                // pages than dates has entries.
                getChartData(dates[position]);

            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(SDKUtils.mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The indicator's tab count comes from tabNames, while the pager's page count
                // comes from its own titles array; both hold four entries.
                return tabNames == null ? 0 : tabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(normalColor);
                colorTransitionPagerTitleView.setSelectedColor(selectColor);
                colorTransitionPagerTitleView.setText(tabNames[index]);
                colorTransitionPagerTitleView.setTextSize(18);
                // Tapping a title moves the pager, and the bound indicator and the page listener
                // then follow that change.
                colorTransitionPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Uses a fixed-width underline in the selected color, 60 dp long and 2 dp thick,
                // converted to pixels.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(selectColor);
                float navigatorHeight = DisplayUtil.dip2px(SDKUtils.mContext, 60);
                float borderWidth = DisplayUtil.dip2px(SDKUtils.mContext, 2);

                indicator.setLineWidth(navigatorHeight);
                indicator.setLineHeight(borderWidth);
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, viewPager);

        // The chart must be configured before the first request, because the response callback
        // writes to the xAxis field set here.
        initChart();
        // Loads the first period ("d") at start, since the page listener only fires on a later
        // page change.
        getChartData(dates[0]);
        queryBloodData();

    }

    private void initChart() {
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        lineChart.setDragEnabled(true);
        lineChart.setTouchEnabled(true);
        // Zoom is turned off for both axes first; the next call turns Y-axis zoom back on, so only
        // vertical zoom remains.
        lineChart.setScaleEnabled(false);
        lineChart.setScaleYEnabled(true);
        lineChart.animateY(1000);
        lineChart.animateX(1000);
        //无数据时显示的文字
        lineChart.setNoDataText("暂无数据");
        //图表的描述文字，不显示
        lineChart.setDescription(null);

        // Axis and legend references are kept in fields so each chart response can reset the
        // X-axis range and label formatter.
        xAxis = lineChart.getXAxis();
        xAxis.setLabelCount(10);
        leftYAxis = lineChart.getAxisLeft();
        rightYaxis = lineChart.getAxisRight();
        rightYaxis.setEnabled(false);

        //设置X轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //X轴标签旋转角度
        xAxis.setLabelRotationAngle(-45);
        //X轴的起始位置
        xAxis.setAxisMinimum(0f);
        //X轴坐标之间的最小间隔
        xAxis.setGranularity(1f);
        //设置X轴不显示坐标线
        xAxis.setDrawAxisLine(false);
        //设置X轴不显示网格线
        xAxis.setDrawGridLines(false);
        //左Y轴的最小值和最大值
        leftYAxis.setAxisMinimum(50f);
        // The left axis is fixed to 50 to 100 for every period, and both lines are plotted against
        // it because the right axis is disabled.
        leftYAxis.setAxisMaximum(100f);

        //设置图例
        legend = lineChart.getLegend();
        //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        legend.setForm(Legend.LegendForm.SQUARE);
        //字体
        legend.setTextSize(15f);
        //颜色
        legend.setTextColor(getResources().getColor(R.color.bo_legend_color));
        //对齐
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        //位置
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        //方向
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        //垂直偏移，单位dp
        legend.setYOffset(14f);
        //图例项之间的水平间距
        legend.setXEntrySpace(10f);
        // 是否绘制在图表里面
        legend.setDrawInside(false);

        // Truncates Y labels to whole numbers: 97.6 shows as "97".
        leftYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });
        CustomMarkerView markerView = new CustomMarkerView(lineChart.getContext(), R.layout.view_marker);
        lineChart.setMarkerView(markerView);

        // Asks the parent views not to intercept touches so horizontal drags scroll the chart
        // instead of swiping the pager; returning false lets the chart still handle the event.
        lineChart.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
    }

    /**
     * Fills the three summary texts once at start-up; this summary does not depend on the selected
     * tab.
     */
    private void queryBloodData() {
        mApi.getDisplay(SDKUtils.user_id)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<BaseBloodDataBean>() {
                    @Override
                    protected void onSuccess(BaseDataModel<BaseBloodDataBean> baseDataModel) {
                        BaseBloodDataBean dataBean = baseDataModel.getData();
                        // Each summary slot shows "value %" and "bpm" on two lines, for example
                        // bloodData "98" and bpm 72 give "98 %\n72 bpm"; a missing record or empty
                        // bloodData shows the placeholder instead.
                        if (dataBean.getData().getHighestRecord() != null && !TextUtils.isEmpty(dataBean.getData().getHighestRecord().getBloodData())) {
                            String values = dataBean.getData().getHighestRecord().getBloodData() + " %" + "\n" +
                                    dataBean.getData().getHighestRecord().getBpm() + " bpm";
                            tvHightValue.setText(values);
                        } else {
                            tvHightValue.setText("暂无");
                        }
                        if (dataBean.getData().getMinimumRecord() != null && !TextUtils.isEmpty(dataBean.getData().getMinimumRecord().getBloodData())) {
                            String values = dataBean.getData().getMinimumRecord().getBloodData() + " %" + "\n" +
                                    dataBean.getData().getMinimumRecord().getBpm() + " bpm";
                            tvLowValue.setText(values);
                        } else {
                            tvLowValue.setText("暂无");
                        }

                        if (dataBean.getData().getAverage() != null && !TextUtils.isEmpty(dataBean.getData().getAverage().getBloodData())) {
                            String values = dataBean.getData().getAverage().getBloodData() + " %" + "\n" +
                                    dataBean.getData().getAverage().getBpm() + " bpm";
                            tvAvgValue.setText(values);
                        } else {
                            tvAvgValue.setText("暂无");
                        }
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }

    /**
     * Requests one period's chart points, turns them into an oxygen line and a pulse line, and
     * shows the empty view when the period has no data.
     */
    private void getChartData(String siteNumber) {
        // The id is captured before the call so a slower, older response can be recognised; for
        // example, switching tabs quickly issues ids 1 and 2, and a late reply to 1 is dropped.
        final int requestId = ++chartRequestId;
        mApi.queryBloodTimes(SDKUtils.user_id, siteNumber)
                .compose(SchedulersUtils.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new DataHttpResultObserver<List<ChartListDataBean>>() {
                    @Override
                    protected void onSuccess(BaseDataModel<List<ChartListDataBean>> listBaseDataModel) {
                        // Only the latest period request may draw on the chart.
                        if (requestId != chartRequestId) {
                            return;
                        }
                        List<ChartListDataBean> dataBeans = listBaseDataModel.getData();

                        // On empty data only the empty view is shown; the chart was already
                        // cleared when the page changed.
                        if (dataBeans == null || dataBeans.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            return;
                        }
                        llEmpty.setVisibility(View.GONE);

                        // Each point's blood oxygen and pulse values are parsed into two lists of
                        // equal length, so both lines share the same X index per record.
                        List<Double> noSensStepsList = new ArrayList<>();
                        List<Double> isSensitiveList = new ArrayList<>();
                        for (int i = 0; i < dataBeans.size(); i++) {
                            ChartListDataBean dataBean = dataBeans.get(i);
                            noSensStepsList.add(Double.valueOf(dataBean.getBlooddata()));
                            isSensitiveList.add(Double.valueOf(dataBean.getBpm()));
                        }

                        // The X range is 0 to size−1 so each record sits on one integer index;
                        // five records give indices 0 to 4.
                        xAxis.setAxisMaximum(dataBeans.size() - 1);// 当坐标轴横向时，如果要设置固定坐标值用此参数。
                        xAxis.setValueFormatter(new ValueFormatter() {
                            @Override
                            public String getFormattedValue(float value) {

                                // Labels outside the valid index range are blank; inside it the
                                // float is truncated to an index, so 2.0 shows the upload time of
                                // the third record.
                                if (value < 0 || value > dataBeans.size() - 1) {
                                    return "";
                                } else {
                                    int v = Float.valueOf(value).intValue();
                                    return dataBeans.get(v).getUploadtime();
                                }
                            }
                        });

                        // The oxygen line is added first and the pulse line second, because
                        // addLine appends to the chart's existing data sets.
                        addLine(noSensStepsList, "血氧值", Color.parseColor("#7CAAFF"));
                        addLine(isSensitiveList, "脉搏率", Color.parseColor("#44E8CA"));
                        // Shows ten X units at a time; this call comes after the data is set, and
                        // longer periods are dragged to see the rest.
                        lineChart.setVisibleXRange(0, 9);

                        // When the lines were set, a translucent ARGB band between 90 and 100 is
                        // handed to the chart's background drawing.
                        if (lineChart.getData() != null) {
                            lineChart.setDrawBgColor(true);
                            ArrayList<BgColor> colors = new ArrayList<>();
                            colors.add(new BgColor(90, 100, 0x6644E8CA));
                            lineChart.setBgColor(colors);
                        } else {
                            lineChart.setDrawBgColor(false);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }


    /**
     * Builds one data set from values using the list index as X, styles it, and adds it to the
     * chart's current data or starts new data if there is none.
     */
    private void addLine(List<Double> values, String name, int color) {
        // create a dataset and give it a type
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            Double value = values.get(i);
            Entry entry = new Entry(i, value.floatValue());
            entries.add(entry);
        }
        LineDataSet set1 = new LineDataSet(entries, name);
        initLineDataSet(set1, color, LineDataSet.Mode.LINEAR);

        // The existing data sets are reused so a second call adds a line instead of replacing the
        // first.
        LineData data = lineChart.getData();
        List<ILineDataSet> dataSets;
        LineData lineData;
        if (data == null) {
            lineData = new LineData(set1);
        } else {
            dataSets = data.getDataSets();
            if (dataSets == null) {
                dataSets = new ArrayList<>();
            }
            dataSets.add(set1);
            lineData = new LineData(dataSets);
        }


        // set data
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    /**
     * Shared line styling: circles drawn at each point, no fill and no value labels; a null mode
     * falls back to cubic Bézier, although addLine always passes LINEAR.
     */
    public void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircles(true);  //是否绘制点的图形
        lineDataSet.setDrawFilled(false);   //是否在折线图下面填充
        lineDataSet.setDrawValues(false);         //设置上面是否显示数值
        lineDataSet.setFormLineWidth(1f);
        if (mode == null) {
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);  //折线模式
        }
    }

    /**
     * Pager adapter with four record-list pages, one per period code, in the same order as the
     * tabs.
     */
    private class AdapterViewPagerBORecord extends FragmentStatePagerAdapter {
        private final String[] titles = new String[]{"本天", "本周", "本月", "本年"};

        public AdapterViewPagerBORecord(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // 日
                    fragment = BOFragmentRecordList.newInstance("d");
                    break;
                case 1:
                    fragment = BOFragmentRecordList.newInstance("w");
                    break;
                case 2:
                    fragment = BOFragmentRecordList.newInstance("mon");
                    break;
                case 3:
                    fragment = BOFragmentRecordList.newInstance("y");
                    break;
                // Only reached for positions beyond the four pages, which getCount never produces.
                default:
                    fragment = new Fragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
