/*
 * Renders each SelectorBean's text and chooses the row background from isChecked.
 */
package com.brarivik.hospitalonline.ui.adapter;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.SelectorBean;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Answer options of a self-test question; the chosen one is highlighted.
 */
public class SelectorAdapter extends BaseQuickAdapter<SelectorBean, CommonViewHolder> {

    public SelectorAdapter(int layoutResId, List<SelectorBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, SelectorBean item) {
        // The adapter only reads isChecked. The page handling the ll_selector click has to update
        // the beans and refresh the list for the highlight to move.
        helper.setText(R.id.tv_selector_context, item.getSelector())
                .setBackgroundRes(R.id.ll_selector, item.isChecked() ? R.drawable.shape_bg_question_checked : R.color.transparent)
                .addOnClickListener(R.id.ll_selector);
    }
}
