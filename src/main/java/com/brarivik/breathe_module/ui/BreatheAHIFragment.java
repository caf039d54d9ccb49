/*
 * Draws one bar per daily breath record on the chart set up by the parent class, and shows the
 * record's getClearAirwayApneaCount value for the selected bar. The host activity calls
 * setBreatheListBean once initView has bound the chart. A tapped bar is reported back through the
 * listener, and the host moves the highlight with currentItem. The same index is used in
 * entriesBefore, in mList and by the host, so all three must list the records in the same order.
 */
package com.brarivik.breathe_module.ui;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.breathe_module.R;
import com.brarivik.breathe_module.bean.BreathListBean;
import com.brarivik.breathe_module.bean.onHighlightSelectListener;

import java.util.List;

public class BreatheAHIFragment extends CommonBarChartFragment {


    private TextView tvClearAirwayApneaCount;
   private BarChart mBarChart;
    private onHighlightSelectListener listener;
    private List<BreathListBean> mList;


    public static BreatheAHIFragment newInstance() {
        return new BreatheAHIFragment();
    }

    public void setListener(onHighlightSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_breathe_ahi_detail_layout;
    }

    @Override
    public void initView(View rootView) {
        mBarChart=rootView.findViewById(R.id.bar_chart);
        tvClearAirwayApneaCount=rootView.findViewById(R.id.tv_clearAirwayApneaCount);
        initChart(mBarChart);
    }

    /**
     * Must run after initView, because showChart draws on mBarChart, which initView looks up. The
     * list is kept so later taps and currentItem calls can look records up by index.
     */
    public void setBreatheListBean(List<BreathListBean> mList){
        this.mList=mList;
        showChart(mBarChart,mList);
    }

    /**
     * Out-of-range positions are ignored. highlightValue uses position as the bar's x value in
     * data set 0, so bar x values are expected to equal list indexes.
     */
    public void currentItem(int position){
        if(mList!=null && mList.size()>position){
            BreathListBean bean = mList.get(position);
            tvClearAirwayApneaCount.setText(bean.getClearAirwayApneaCount());
            mBarChart.highlightValue(position,0);
            mBarChart.invalidate();
        }

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        LogUtil.e(h.toString());
        // Linear search for the bar whose x matches the tapped entry. Its index is sent to the
        // host, so setListener must have been called before any tap, and the same index selects
        // the record shown.
        for (int i = 0; i <entriesBefore.size() ; i++) {
            BarEntry barEntry = entriesBefore.get(i);
            if(e.getX()== barEntry.getX()){
                listener.setListener(i);
                if(mList!=null && mList.size()>i){
                    BreathListBean bean = mList.get(i);
                    tvClearAirwayApneaCount.setText(bean.getClearAirwayApneaCount());
                }
            }
        }
    }

    @Override
    public void onNothingSelected() {

    }
}
