/*
 * Numbers each Step and colours its text by whether it is finished.
 */
package com.brarivik.hospitalonline.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Step;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.util.List;

/**
 * The booking steps in a row; finished steps in the finish colour, the others in the unfinished one.
 */
public class StepViewAdapter extends BaseQuickAdapter<Step, CommonViewHolder> {
    /**
     * Both are colour values passed straight to setTextColor, not resource ids.
     */
    private final int colorFinish;
    private final int colorUnFinish;

    public StepViewAdapter(int layoutResId, List<Step> data, int colorFinish, int colorUnFinish) {
        super(layoutResId, data);
        this.colorFinish = colorFinish;
        this.colorUnFinish = colorUnFinish;
    }

    @Override
    protected void convert(CommonViewHolder helper, Step item) {
        int color = item.isFinish() ? colorFinish : colorUnFinish;
        // Numbering starts at 1 from the adapter position, so a step named "Pay" at position 2
        // shows as "3.Pay".
        helper.setText(R.id.tv_step, (helper.getAdapterPosition() + 1) + "." + item.getName())
                .setTextColor(R.id.tv_step, color);
    }
}
