/*
 * A Toast that shows a custom layout with an optional icon above a message. The constructor
 * inflates the layout, keeps the icon and text views, and applies the image id, so setText and
 * setImageResource work right after construction.
 */
package com.brarivik.base_module.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarivik.base_module.R;
import com.brarivik.base_module.SDKUtils;

public class ImageToast extends Toast {

    private ImageView ivTip;
    private TextView tvMessage;
    private Context context;

    public ImageToast(Context context, int imageId) {
        super(context);
        this.context = context;
        initView(imageId);
    }

    private void initView(int imageId) {
        // The layout is inflated from SDKUtils.mContext rather than the constructor's context,
        // with no parent, because a toast view is attached by the toast itself.
        @SuppressLint("InflateParams") View layout = LayoutInflater.from(SDKUtils.mContext).inflate(R.layout.toast_image_layout, null);
        setView(layout);
        ivTip = (ImageView) layout.findViewById(R.id.iv_toast);
        tvMessage = (TextView) layout.findViewById(R.id.tv_message);
        setDuration(Toast.LENGTH_SHORT);
        setImageResource(imageId);
    }

    public void setImageResource(int image) {
        // An id of 0 means no image, so the icon is removed from the layout and only the message
        // takes space.
        if (image == 0) {
            ivTip.setVisibility(View.GONE);
        } else {
            ivTip.setVisibility(View.VISIBLE);
            ivTip.setImageResource(image);
        }
    }

    public void setText(String message) {
        tvMessage.setText(message);
    }

}
