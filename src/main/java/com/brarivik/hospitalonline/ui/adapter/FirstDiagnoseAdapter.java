/*
 * Shows a plain list of diagnosis strings, one in each row's tv_diagnose_result. A null entry
 * renders as an empty string, so the row neither fails nor keeps the previous row's text.
 */
package com.brarivik.hospitalonline.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.util.List;

public class FirstDiagnoseAdapter extends BaseQuickAdapter<String, CommonViewHolder> {

    public FirstDiagnoseAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, String item) {
        String info = item == null ? "" : item;
        helper.setText(R.id.tv_diagnose_result, info);
    }
}
