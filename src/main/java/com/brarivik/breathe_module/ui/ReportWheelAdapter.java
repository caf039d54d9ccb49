/*
 * Adapts a list of strings to the wheel picker. The count and indexOf go straight to the list, so
 * indexOf gives -1 for an absent item. getItem returns an empty string for any position outside
 * the list instead of throwing.
 */
package com.brarivik.breathe_module.ui;

import com.brarivik.base_module.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * 报告跨度滚轮: 逐项显示给定的列表
 */
public class ReportWheelAdapter implements WheelAdapter<String> {

    private final List<String> list;

    public ReportWheelAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : "";
    }

    @Override
    public int indexOf(String o) {
        return list.indexOf(o);
    }
}
