package com.brarivik.hospitalonline.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载 (Glide)
 */
public class ImageUtils {

    /**
     * 加载网络地址、本地路径或资源 id 到 ImageView, options 可为 null
     */
    public static void load(Context context, Object model, ImageView imageView, RequestOptions options) {
        if (imageView == null) return;
        Glide.with(context).load(model).apply(options == null ? new RequestOptions() : options).into(imageView);
    }
}
