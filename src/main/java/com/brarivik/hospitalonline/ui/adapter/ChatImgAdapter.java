/*
 * Shows each image URL string in a row's image view, loading it as a bitmap through Glide with a
 * placeholder until the picture arrives.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.hospitalonline.R;

public class ChatImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ChatImgAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivImg = helper.getView(R.id.iv_img);

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.chat_message_img_placeholder);

        Glide.with(mContext)
                .asBitmap()
                .load(item)
                .apply(requestOptions)
                .into(ivImg);

        // Registered on every bind so taps on the image reach the item-child click listener that
        // the owning list sets.
        helper.addOnClickListener(R.id.iv_img);
    }
}
