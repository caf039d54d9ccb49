/*
 * Binds the answer options of a question: an option counts as chosen when its answer is non-empty,
 * which switches the row background, text colour and icon.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.EvaluationItem;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;

import java.util.List;

public class EvaluationSelectorAdapter extends BaseQuickAdapter<EvaluationItem, CommonViewHolder> {


    public EvaluationSelectorAdapter(int layoutResId, List<EvaluationItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, EvaluationItem item) {
        ImageView imageView = helper.getView(R.id.iv_selector);
        if (!TextUtils.isEmpty(item.getAnswer())) {
            helper.setBackgroundRes(R.id.ll_selector, R.drawable.shape_bg_question_checked);
            helper.setTextColor(R.id.tv_selector_context, mContext.getResources().getColor(R.color.blue_4B7AEA));
            // The icon comes from DataUtils by the item's index in the data list (its first equal
            // element), so both icon arrays must be at least as long as the list; an index past
            // their end throws ArrayIndexOutOfBoundsException.
            ImageUtils.load(mContext, DataUtils.iconSelectorsBlue[getData().indexOf(item)], imageView, null);
        } else {
            helper.setBackgroundRes(R.id.ll_selector, R.color.transparent);
            helper.setTextColor(R.id.tv_selector_context, mContext.getResources().getColor(R.color.black));
            ImageUtils.load(mContext, DataUtils.iconSelectorsGray[getData().indexOf(item)], imageView, null);
        }
        helper.setText(R.id.tv_selector_context, item.getContent() == null ? "" : item.getContent()).addOnClickListener(R.id.ll_selector);
    }
}
