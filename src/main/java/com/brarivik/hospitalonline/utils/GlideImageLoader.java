/*
 * Adapts the banner library's image loader to Glide, decoding each banner item as a bitmap into
 * its ImageView.
 */
package com.brarivik.hospitalonline.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A null path skips loading, leaving the view as it was.
        if (path != null) {
            Glide.with(context)
                    .asBitmap()  // we want a bitmap from the source
                    .load(path)  // loading the image
                    .into(imageView);
        }
    }
}
