package com.brarivik.bp_module.ui;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.bp_module.R;
import com.brarivik.bp_module.bean.BPReportItemInfo;

/**
 * Binds one report row: the date-range title, the status text and a status icon.
 */
public class BPReportAdapter extends BaseQuickAdapter<BPReportItemInfo, BaseViewHolder> {
    public BPReportAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BPReportItemInfo item) {
        TextView tv_xy_report_title = helper.getView(R.id.tv_xy_report_title);
        TextView tv_xy_report_state = helper.getView(R.id.tv_xy_report_state);
        ImageView iv_xy_report_state = helper.getView(R.id.iv_xy_report_state);
        // The title shows the range only when both dates are present, else it is cleared; start A and end B give "A-B".
        if (!TextUtils.isEmpty(item.getStart_date()) && !TextUtils.isEmpty(item.getEnd_date())) {
            String timeRange = item.getStart_date() + "-" + item.getEnd_date();
            tv_xy_report_title.setText(timeRange);
        } else {
            tv_xy_report_title.setText("");
        }
        // A null status text shows as an empty string.
        tv_xy_report_state.setText(item.getReport_status() == null ? "" : item.getReport_status());
        iv_xy_report_state.setImageDrawable(null);
        if (!TextUtils.isEmpty(item.getStatus())) {
            // DEALING shows the red icon, PAID the blue one and DEALED the green one; any other
            // status shows no icon.
            switch (item.getStatus()){
                case "DEALING":
                    iv_xy_report_state.setImageResource(R.drawable.bg_xy_state_red);
                    break;
                case "PAID":
                    iv_xy_report_state.setImageResource(R.drawable.bg_xy_state_blue);
                    break;
                case "DEALED":
                    iv_xy_report_state.setImageResource(R.drawable.bg_xy_state_green_1);
                    break;
            }
        }
    }
}
