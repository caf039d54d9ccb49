/*
 * Fits a whole stored record to the view's width instead of scrolling. setDataList replaces all
 * points and clears the manual marks, so only the device flags in each point are drawn; a null
 * list leaves the chart empty.
 */
package com.brarivik.fh_module.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 一条监护记录的整图: 全部采样点缩放到控件宽度内, 胎动与宫缩复位取自各点的设备标记。
 */
public class FhrDetailView extends FhrView {

    public FhrDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fitWidth = true;
    }

    public void setDataList(List<Listener.TimeData> dataList) {
        points.clear();
        selfBeats.clear();
        tocoResets.clear();
        if (dataList != null) {
            points.addAll(dataList);
        }
        invalidate();
    }
}
