/*
 * Draws nightly usage in hours as bars through the shared bar-chart base, and keeps a text field
 * showing the selected night's usage as hours and minutes. The host passes the list with
 * setBreatheListBean and moves the selection with currentItem. It learns of bar taps through the
 * listener, which receives the tapped list index.
 */
package com.brarivik.breathe_module.ui;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.brarivik.breathe_module.R;
import com.brarivik.breathe_module.bean.BreathListBean;
import com.brarivik.breathe_module.bean.onHighlightSelectListener;
import com.brarivik.breathe_module.util.BreatheUtils;

import java.util.List;

/**
 * Bar chart page for the usage tab: hours of use per night, and the selected night's usage time.
 */
public class BreatheUseFragment extends CommonBarChartFragment {

    private TextView tvUsage;
    private BarChart mBarChart;
    private onHighlightSelectListener listener;
    private List<BreathListBean> mList;

    public static BreatheUseFragment newInstance() {
        return new BreatheUseFragment();
    }

    public void setListener(onHighlightSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_breathe_use_detail_layout;
    }

    @Override
    public void initView(View rootView) {
        mBarChart = rootView.findViewById(R.id.bar_chart);
        tvUsage = rootView.findViewById(R.id.tv_usageMinutes);
        initChart(mBarChart);
    }

    @Override
    protected float getValue(BreathListBean bean) {
        // Bar height in hours, for example 450 minutes gives 7.5.
        return bean.getUsageMinutes() / 60f;
    }

    public void setBreatheListBean(List<BreathListBean> mList) {
        this.mList = mList;
        // If initView has not run yet, mBarChart is null and the base class holds the list until
        // initChart draws it.
        showChart(mBarChart, mList);
    }

    public void currentItem(int position) {
        // Positions at or past the list size are ignored, so a stale index after a shorter list
        // leaves the text and highlight unchanged.
        if (mList != null && mList.size() > position) {
            tvUsage.setText(BreatheUtils.minuteToString(mList.get(position).getUsageMinutes()));
            mBarChart.highlightValue(position, 0);
            mBarChart.invalidate();
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        for (int i = 0; i < entriesBefore.size(); i++) {
            BarEntry barEntry = entriesBefore.get(i);
            // Bars are built with x equal to their list index, so the match gives i equal to x; a
            // tap on the third bar yields 2.
            if (e.getX() == barEntry.getX()) {
                listener.setListener(i);
                if (mList != null && mList.size() > i) {
                    // Text is hours and minutes, for example 450 minutes gives 7小时30分钟.
                    tvUsage.setText(BreatheUtils.minuteToString(mList.get(i).getUsageMinutes()));
                }
            }
        }
    }

    @Override
    public void onNothingSelected() {

    }
}
