/*
 * Shows one guide image for each item, where the item is a drawable resource id set as the
 * ImageView's background. Items must therefore be valid non-null ids, since a null fails when
 * unboxed.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.hospitalonline.R;

public class GuideItemAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


    public GuideItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        ImageView image = helper.getView(R.id.iv_item);
        image.setBackgroundResource(item);
    }
}
