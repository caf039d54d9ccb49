/*
 * Base for the breathing pages' bar charts. It configures a chart once, turns a list of daily
 * records into one bar per record, and reports bar taps through the listener it registers on the
 * chart. Subclasses call initChart from their view setup and call showChart whenever data arrives.
 * showChart accepts a null chart by keeping the list until initChart runs. Bar heights come from
 * getValue, which subclasses may override.
 */
package com.brarivik.breathe_module.ui;

import android.graphics.Color;

import com.brarivik.base_module.ui.BaseFragment;
import com.brarivik.breathe_module.bean.BreathListBean;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 呼吸主页各页的柱状图: 每天一根柱 (x 为列表位置, 标签为 MM-dd), 点击柱子回调 onValueSelected。
 * 柱高: AHI 页为 AHI, 面罩页为未封面次数, 使用页 (覆盖 getValue) 为使用小时数。
 */
public abstract class CommonBarChartFragment extends BaseFragment implements OnChartValueSelectedListener {

    /**
     * 当前画出的柱子, 下标与数据列表一致
     */
    protected List<BarEntry> entriesBefore = new ArrayList<>();
    /**
     * 数据先于图表视图到达时先存下, 视图建好 (initChart) 后再画
     */
    private List<BreathListBean> pending;

    protected void initChart(BarChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisLeft().setAxisMinimum(0f);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps x labels on whole indexes, which the formatter maps to dates.
        xAxis.setGranularity(1f);
        chart.setNoDataText("暂无数据");
        chart.setOnChartValueSelectedListener(this);
        // Draws data that arrived before the chart existed.
        if (pending != null) {
            showChart(chart, pending);
        }
    }

    protected float getValue(BreathListBean bean) {
        if (this instanceof BreatheFixedFragment) {
            return bean.getMaskFixed();
        }
        // A missing AHI is drawn as a zero-height bar.
        return bean.getAHI() == null ? 0 : bean.getAHI();
    }

    protected void showChart(BarChart chart, List<BreathListBean> list) {
        // The list is kept only while there is no chart; a real draw clears the pending copy, so
        // stored data is drawn once.
        pending = chart == null ? list : null;
        if (chart == null) {
            return;
        }
        entriesBefore = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        for (int i = 0; i < list.size(); i++) {
            entriesBefore.add(new BarEntry(i, getValue(list.get(i))));
            // getDate is read as epoch milliseconds, and labels line up with entries by index.
            labels.add(format.format(new Date(list.get(i).getDate())));
        }
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Clamps the axis value to a valid index: 3.7 gives label 3 and -0.4 gives label
                // 0. The empty check avoids get(-1) when there are no labels.
                int index = Math.min(Math.max((int) value, 0), labels.size() - 1);
                return labels.isEmpty() ? "" : labels.get(index);
            }
        });
        // Removes old data, so an empty list shows the no-data text instead of stale bars.
        chart.clear();
        if (entriesBefore.isEmpty()) {
            chart.invalidate();
            return;
        }
        BarDataSet dataSet = new BarDataSet(entriesBefore, "");
        dataSet.setColor(Color.parseColor("#D8D8D8"));
        dataSet.setHighLightColor(Color.parseColor("#6387F3"));
        dataSet.setHighLightAlpha(215);
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        BarData data = new BarData(dataSets);
        data.setBarWidth(0.6f);
        chart.setData(data);
        // Selects the last bar after each draw.
        chart.highlightValue(entriesBefore.size() - 1, 0);
        chart.invalidate();
    }
}
