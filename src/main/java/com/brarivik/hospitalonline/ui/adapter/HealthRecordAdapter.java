/*
 * Binds one health-record entry into a list row. Each optional section's show flag comes from
 * whether its text field has content, and every text view gets the field value, or an empty string
 * when the field is null. The adapter keeps no state of its own, and BaseQuickAdapter calls
 * convert for each row it binds.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.PaxzHealthRecordInfo;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

public class HealthRecordAdapter extends BaseQuickAdapter<PaxzHealthRecordInfo.HealthRecordInfoItem, CommonViewHolder> {

    /**
     * Only the row layout is passed here, so the item list is supplied through the base adapter's
     * own data methods.
     */
    public HealthRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(CommonViewHolder helper, PaxzHealthRecordInfo.HealthRecordInfoItem item) {
        // TextUtils.isEmpty treats null and "" alike, so a section's setGone flag is true only
        // when its field has at least one character. tv_time has no section flag and is always
        // filled, with "" when the date is null.
        helper.setGone(R.id.ll_symptom, !TextUtils.isEmpty(item.getSymptom()))
                .setGone(R.id.ll_pain, !TextUtils.isEmpty(item.getPain()))

                .setGone(R.id.ll_duration, !TextUtils.isEmpty(item.getDuration()))

                .setGone(R.id.ll_mitigationMethod, !TextUtils.isEmpty(item.getMitigationMethod()))

                .setGone(R.id.ll_reason, !TextUtils.isEmpty(item.getReason()))

                .setGone(R.id.ll_remark, !TextUtils.isEmpty(item.getRemark()))

                .setText(R.id.tv_time, item.getRecordData() == null ? "" : item.getRecordData())
                .setText(R.id.tv_symptom, item.getSymptom() == null ? "" : item.getSymptom())
                .setText(R.id.tv_pain, item.getPain() == null ? "" : item.getPain())
                .setText(R.id.tv_duration, item.getDuration() == null ? "" : item.getDuration())
                .setText(R.id.tv_mitigationMethod, item.getMitigationMethod() == null ? "" : item.getMitigationMethod())
                .setText(R.id.tv_reason, item.getReason() == null ? "" : item.getReason())
                .setText(R.id.tv_remark, item.getRemark() == null ? "" : item.getRemark());


    }
}
