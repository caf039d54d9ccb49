/*
 * Same chart flow as the AHI page, but the text shows getNightLeakMinutesPercent for the selected
 * record. The host pushes the list with setBreatheListBean after initView has bound the chart. A
 * tap on a bar is matched to its index through entriesBefore and sent to the host. currentItem
 * lets the host move the highlight from outside, so bar order, list order and the host's position
 * must agree.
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

import java.util.List;

public class BreatheFixedFragment extends CommonBarChartFragment {


    private TextView tvPercent;
    private BarChart mBarChart;
    private onHighlightSelectListener listener;
    private List<BreathListBean> mList;

    public void setListener(onHighlightSelectListener listener) {
        this.listener = listener;
    }

    public static BreatheFixedFragment newInstance() {
        return new BreatheFixedFragment();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_breathe_fixed_detail_layout;
    }

    @Override
    public void initView(View rootView) {
        mBarChart = rootView.findViewById(R.id.bar_chart);
        tvPercent = rootView.findViewById(R.id.tv_nightLeakMinutesPercent);
        initChart(mBarChart);
    }

    /**
     * Needs initView to have run first, since showChart draws on mBarChart; the list reference is
     * kept for index lookups on later taps.
     */
    public void setBreatheListBean(List<BreathListBean> mList) {
        this.mList = mList;
        showChart(mBarChart, mList);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Finds the tapped bar by comparing x values, then reports its index to the host. The
        // listener must already be set. The label updates only when that index exists in mList.
        for (int i = 0; i < entriesBefore.size(); i++) {
            BarEntry barEntry = entriesBefore.get(i);
            if (e.getX() == barEntry.getX()) {
                listener.setListener(i);
                if (mList != null && mList.size() > i) {
                    BreathListBean bean = mList.get(i);
                    tvPercent.setText(bean.getNightLeakMinutesPercent());
                }
            }
        }
    }

    /**
     * Positions at or past the list size are skipped. The position is passed to highlightValue as
     * the x value in data set 0, then invalidate redraws the chart.
     */
    public void currentItem(int position) {
        if (mList != null && mList.size() > position) {
            BreathListBean bean = mList.get(position);
            tvPercent.setText(bean.getNightLeakMinutesPercent());
            mBarChart.highlightValue(position, 0);
            mBarChart.invalidate();
        }
    }

    @Override
    public void onNothingSelected() {

    }
}
