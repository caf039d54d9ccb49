/*
 * Shows each category's name and picture, loading the picture as a bitmap with Glide.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.ClassifyItemBean;

public class HealthClassifyAdapter extends BaseQuickAdapter<ClassifyItemBean, BaseViewHolder> {


    public HealthClassifyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyItemBean item) {
        helper.setText(R.id.tv_name,item.getType_name());
        ImageView imageView = helper.getView(R.id.iv_img);
        if(!TextUtils.isEmpty(item.getPicture()))
            Glide.with(mContext).asBitmap().load(item.getPicture()).into(imageView);
        else {
            // When there is no picture URL, the pending Glide request is cleared and the drawable
            // removed. This way a recycled row can neither show nor later receive another
            // category's image.
            Glide.with(mContext).clear(imageView);
            imageView.setImageDrawable(null);
        }
    }
}
