/*
 * Renders monitoring history records as list rows with start time, duration, a week-plus-day
 * offset, a read badge and a diagnosis status. The yjDate is parsed once in the constructor from
 * the basic info found by the signed-in user's phone, and convert reuses it for every row. When
 * that info or either date is missing, the offset text is not set.
 */
package com.brarivik.fh_module.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.fh_module.R;
import com.brarivik.fh_module.bean.FHTXListBean;
import com.brarivik.fh_module.bean.FHUserInfo;
import com.brarivik.fh_module.ui.base.CommonViewHolder;
import com.brarivik.fh_module.utils.TestDataUtil;

import java.util.Date;
import java.util.List;

public class FHHistoryListAdapter extends BaseQuickAdapter<FHTXListBean.ListData, CommonViewHolder> {

    private Date yjDate;

    public FHHistoryListAdapter(int layoutResId, List<FHTXListBean.ListData> data) {
        super(layoutResId, data);
        FHUserInfo basicInfo = TestDataUtil.getBascInfo(SDKUtils.modelUser.getMobilePhone());
        yjDate = basicInfo == null ? null : ToolsTimeFormat.convertStringToDate("yyyy-MM-dd", basicInfo.getYjDate());
    }

    @Override
    protected void convert(CommonViewHolder helper, FHTXListBean.ListData item) {
        Date recordDate = ToolsTimeFormat.convertStringToDate("yyyy-MM-dd HH:mm:ss", item.data_record_start_time);
        if (yjDate != null && recordDate != null) {
            // Whole days between the two timestamps, truncated: a record 45 days after yjDate
            // gives week 6 and day 3, shown as 6周+3天.
            long diff2 = (recordDate.getTime() - yjDate.getTime()) / (24 * 3600 * 1000);
            long day = diff2%7;
            long week = diff2/7;
            helper.setText(R.id.layout_item_tx_due, week + "周+" + day + "天");
        }
        helper.setText(R.id.layout_item_tx_date, item.data_record_start_time)
                .setText(R.id.layout_item_tx_testTime, item.data_record_time_cost);
        // patient_check_status 1 shows 已读 (read) in grey; any other value shows 未读 (unread) in
        // red.
        if (item.patient_check_status == 1) {
            helper.setTextColor(R.id.layout_item_tx_readStatus, Color.parseColor("#666666"))
                    .setText(R.id.layout_item_tx_readStatus, "已读");
        } else {
            helper.setTextColor(R.id.layout_item_tx_readStatus, Color.parseColor("#f36348"))
                    .setText(R.id.layout_item_tx_readStatus, "未读");
        }
        // diagnosis_status 1 shows 医生已判读 (doctor has read it) in red, and any other value shows
        // 等待判读 (awaiting reading) in green; the read-badge visibility flag is passed as true in
        // the first case and false in the second.
        if (item.diagnosis_status == 1) {
            helper.setText(R.id.layout_item_tx_status, "医生已判读")
                    .setTextColor(R.id.layout_item_tx_status, Color.parseColor("#f36348"))
                    .setGone(R.id.layout_item_tx_readStatus, true);
        } else {
            helper.setText(R.id.layout_item_tx_status, "等待判读")
                    .setTextColor(R.id.layout_item_tx_status, Color.parseColor("#0e932e"))
                    .setGone(R.id.layout_item_tx_readStatus, false);
        }
    }
}
