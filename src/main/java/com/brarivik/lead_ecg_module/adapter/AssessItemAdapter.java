/*
 * Binds each assessment record to a list row. It fills in the result, upload and apply times. It
 * then maps the diagnosis status to a label, a background drawable and a diagnosis text. Finally
 * it registers tv_report, tv_playback and ll_content for the adapter's child-click callback.
 */
package com.brarivik.lead_ecg_module.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.lead_ecg_module.R;
import com.brarivik.lead_ecg_module.bean.AssessItemBean;

public class AssessItemAdapter extends BaseQuickAdapter<AssessItemBean,BaseViewHolder> {
    public AssessItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssessItemBean item) {
        TextView tvDiagnostic = helper.getView(R.id.tv_diagnostic);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvUploadTime = helper.getView(R.id.tv_upload_time);
        TextView tvAssessTime = helper.getView(R.id.tv_assess_time);
        TextView tvStatus = helper.getView(R.id.tv_status);
        tvTime.setText(item.getDiagnosis_result_time()==null?"":item.getDiagnosis_result_time());
        // The result-time view is hidden when that value is null or empty, so no blank line is
        // shown.
        tvTime.setVisibility(TextUtils.isEmpty(item.getDiagnosis_result_time())?View.GONE:View.VISIBLE);
        tvUploadTime.setText(item.getUploadtime()==null?"":item.getUploadtime());
        tvAssessTime.setText(item.getApply_time()==null?"":item.getApply_time());
        // Status 0, 1 and -1 each set the label, background and diagnosis text. Any other value
        // leaves these three views as they were.
        if (item.getDiagnosis_status()==0){
            tvStatus.setText("待判读");
            tvStatus.setBackground(mContext.getDrawable(R.drawable.shape_assess_loading_bg));
            tvDiagnostic.setText("待判读");
        }else if (item.getDiagnosis_status()==1){
            tvStatus.setText("已判读");
            tvStatus.setBackground(mContext.getDrawable(R.drawable.shape_assess_success_bg));
            // For status 1, the detailed diagnosis is shown when present; otherwise the row shows
            // the same text as the status label.
            if (!TextUtils.isEmpty(item.getEcg_diagnosis_detail())){
                tvDiagnostic.setText(item.getEcg_diagnosis_detail());
            }else{
                tvDiagnostic.setText("已判读");
            }
        }else if (item.getDiagnosis_status()==-1){
            tvStatus.setText("待支付");
            tvStatus.setBackground(mContext.getDrawable(R.drawable.shape_assess_pay_bg));
            tvDiagnostic.setText("待支付");
        }
        helper.addOnClickListener(R.id.tv_report)
                .addOnClickListener(R.id.tv_playback)
                .addOnClickListener(R.id.ll_content);
    }
}
