/*
 * Binds each AI result row: it shows the result's name and its value with "组" appended, and pushes
 * the row to alternating sides by the item's own position.
 */
package com.brarivik.s_ecg_module.ui.adapter;

import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.s_ecg_module.R;
import com.brarivik.s_ecg_module.bean.SECGAIResultInfo;
import com.brarivik.s_ecg_module.ui.base.CommonViewHolder;

import java.util.List;

public class SECGAIAdapter extends BaseQuickAdapter<SECGAIResultInfo, CommonViewHolder> {

    public SECGAIAdapter(int layoutResId, @Nullable List<SECGAIResultInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, SECGAIResultInfo item) {
        // Odd positions align to the end and even ones to the start, so position 3 goes to the end
        // and 4 to the start. Both branches set gravity, so a recycled row never keeps the side of
        // its previous item.
        if (item.getPosition() % 2 != 0) {
            LinearLayout linearLayout = helper.getView(R.id.ll_ai_content);
            linearLayout.setGravity(Gravity.END);
        } else {
            LinearLayout linearLayout = helper.getView(R.id.ll_ai_content);
            linearLayout.setGravity(Gravity.START);
        }
        helper.setText(R.id.tv_ai_name,item.getResult_name())
        .setText(R.id.tv_ai_value,item.getResult_value()+"组");
    }
}
