/*
 * Binds each DiagnosisAgreeInfoItem to a row by setting its title, text and date, and shows any
 * null value as empty text.
 */
package com.brarivik.hospitalonline.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DiagnosisAgreeInfoItem;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.util.List;

public class DiagnosisAgreeAdapter extends BaseQuickAdapter<DiagnosisAgreeInfoItem, CommonViewHolder> {

    public DiagnosisAgreeAdapter(int layoutResId, List<DiagnosisAgreeInfoItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, DiagnosisAgreeInfoItem item) {
        String title = item.getTitle() == null ? "" : item.getTitle();
        String text = item.getText() == null ? "" : item.getText();
        // Only a non-null date gets the "时间： " prefix, so a missing date leaves the field blank
        // instead of showing a bare label.
        String date = item.getDate() == null ? "" : ("时间： " + item.getDate());
        helper.setText(R.id.tv_title, title)
                .setText(R.id.tv_text, text)
                .setText(R.id.tv_date, date);
    }
}
