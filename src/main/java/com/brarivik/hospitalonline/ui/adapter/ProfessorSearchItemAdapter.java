/*
 * Shows each Dept's name, or an empty string when the name is null.
 */
package com.brarivik.hospitalonline.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Dept;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

/**
 * Departments found by the department search.
 */
public class ProfessorSearchItemAdapter extends BaseQuickAdapter<Dept, CommonViewHolder> {

    /**
     * Starts with no data list; BaseQuickAdapter uses an empty one until rows are set later.
     */
    public ProfessorSearchItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(CommonViewHolder helper, Dept item) {
        helper.setText(R.id.tv_name, item.getDept_name() == null ? "" : item.getDept_name());
    }
}
