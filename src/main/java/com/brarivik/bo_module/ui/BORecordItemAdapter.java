/*
 * Binds one blood-oxygen record to a list row: a status label and color chosen from the result
 * code, plus the oxygen value, pulse and upload time as given.
 */
package com.brarivik.bo_module.ui;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.bo_module.R;
import com.brarivik.bo_module.bean.RecordItemBean;

public class BORecordItemAdapter extends BaseQuickAdapter<RecordItemBean, BaseViewHolder> {
    public BORecordItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordItemBean item) {
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvXueyangInfo = helper.getView(R.id.tv_xueyang_info);
        TextView tvBpmInfo = helper.getView(R.id.tv_bpm_info);
        TextView tvTime = helper.getView(R.id.tv_time);

        // Codes "1", "2" and "3" map to low, slightly low and normal, each with its own color;
        // comparing from the literal side means a null code reaches the else branch without an
        // exception.
        if ("1".equals(item.getBloodoxygenresult())) {
            tvStatus.setText("低");
            tvStatus.setTextColor(Color.parseColor("#ff5453"));
        } else if ("2".equals(item.getBloodoxygenresult())) {
            tvStatus.setText("偏低");
            tvStatus.setTextColor(Color.parseColor("#fdca04"));
        } else if ("3".equals(item.getBloodoxygenresult())) {
            tvStatus.setText("正常");
            tvStatus.setTextColor(Color.parseColor("#44E8CA"));
        } else {
            // Any other code, including null, shows "无" in black.
            tvStatus.setText("无");
            tvStatus.setTextColor(Color.BLACK);
        }
        // These values are set as given, with no unit or format added.
        tvXueyangInfo.setText(item.getBlooddata());
        tvBpmInfo.setText(item.getBpm());
        tvTime.setText(item.getUploadtime());
    }
}
