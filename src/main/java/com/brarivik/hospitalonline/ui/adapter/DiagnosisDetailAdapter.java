/*
 * Binds each check entry of a DiagnosisDetail to a row. The check item, fee and check time are
 * shown as text, and the check-time block is hidden when there is no time. The status tag is
 * colored or hidden by status code, using color fields that ButterKnife.bind fills through
 * DiagnosisDetailAdapter_ViewBinding at the start of convert. Taps on the row and on its pay
 * button go to the adapter's child click listener.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DiagnosisDetail;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.util.List;

public class DiagnosisDetailAdapter extends BaseQuickAdapter<DiagnosisDetail.CheckListBean, CommonViewHolder> {

    /**
     * Background/text color pairs, which stay zero until the first bind fills them.
     */
    @BindColor(R.color.color_FFF5EE) int bg_orange;
    @BindColor(R.color.orange) int text_orange;
    @BindColor(R.color.color_EBF5FF) int bg_blue;
    @BindColor(R.color.blue) int text_blue;
    @BindColor(R.color.color_FFE9E9) int bg_red;
    @BindColor(R.color.color_F82625) int text_red;
    @BindColor(R.color.gray_F5F5F5) int bg_gray;
    @BindColor(R.color.light_gray) int text_gray;
    @BindColor(R.color.color_DDFFED) int bg_green;
    @BindColor(R.color.green_10C15B) int text_green;

    public DiagnosisDetailAdapter(int layoutResId, List<DiagnosisDetail.CheckListBean> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(CommonViewHolder helper, DiagnosisDetail.CheckListBean item) {
        // Must run before the status switch, which reads the color fields.
        ButterKnife.bind(this, helper.itemView);

        String diagnosis_item = item.getCheck_item() == null ? "" : item.getCheck_item();
        String check_item = item.getCheck_item() == null ? "" : item.getCheck_item();
        // A null item sum leaves the fee empty; otherwise it gets a ¥ prefix, e.g. 80 shows "¥80".
        String fee = item.getItem_sum() == null ? "" : "¥" + item.getItem_sum();
        String check_time = item.getCheck_time() == null ? "" : item.getCheck_time();
        LinearLayout ll_check_time = helper.getView(R.id.ll_check_time);
        // Both null and empty check times hide the block. The visible branch restores the block
        // for recycled rows that were hidden before.
        if (TextUtils.isEmpty(item.getCheck_time())) {
            ll_check_time.setVisibility(View.GONE);
        } else {
            ll_check_time.setVisibility(View.VISIBLE);
        }

        TextView tv_status = helper.getView(R.id.tv_status);
        String status_code = item.getStatus();
        String status = item.getStatus_str() == null ? "" : item.getStatus_str();
        // Codes 0, 5 and 10 hide the tag, and every other listed code tints it and makes it
        // visible. An empty or unlisted code changes neither the colors nor the visibility, so a
        // recycled row keeps its previous look.
        if (!TextUtils.isEmpty(status_code)) {
            switch (status_code) {
                case "1":
                case "4":
                case "7":
                    tv_status.getBackground().setColorFilter(bg_blue, PorterDuff.Mode.SRC);
                    tv_status.setTextColor(text_blue);
                    tv_status.setVisibility(View.VISIBLE);
                    break;

                case "2":
                    tv_status.getBackground().setColorFilter(bg_orange, PorterDuff.Mode.SRC);
                    tv_status.setTextColor(text_orange);
                    tv_status.setVisibility(View.VISIBLE);
                    break;

                case "0":
                case "5":
                case "10":
                    tv_status.setVisibility(View.GONE);
                    break;

                case "12":
                case "3":
                    tv_status.getBackground().setColorFilter(bg_green, PorterDuff.Mode.SRC);
                    tv_status.setTextColor(text_green);
                    tv_status.setVisibility(View.VISIBLE);
                    break;

                case "6":
                    tv_status.getBackground().setColorFilter(bg_gray, PorterDuff.Mode.SRC);
                    tv_status.setTextColor(text_gray);
                    tv_status.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // The text is set whatever the code is; a null status text shows as empty.
        tv_status.setText(status);
        helper.setText(R.id.tv_diagnosis_item, diagnosis_item)
                .setText(R.id.tv_check_item, check_item)
                .setText(R.id.tv_fee, fee)
                .setText(R.id.tv_check_time, check_time)
                .addOnClickListener(R.id.rl_diagnosis_detail)
                .addOnClickListener(R.id.btn_pay);
    }


}
