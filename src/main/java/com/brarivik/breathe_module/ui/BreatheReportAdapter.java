/*
 * Binds each report item to a row, showing 报告时间： followed by its diagnose time, or only that label
 * when the time is null.
 */
package com.brarivik.breathe_module.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.breathe_module.R;
import com.brarivik.breathe_module.bean.BreatheReportItem;

public class BreatheReportAdapter extends
        BaseQuickAdapter<BreatheReportItem, BaseViewHolder> {

    public BreatheReportAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BreatheReportItem item) {
        String time = "报告时间：" + (item.getDiagnose_time() == null ? "" : item.getDiagnose_time());
        helper.setText(R.id.tv_diagnostic, time);
    }
}
