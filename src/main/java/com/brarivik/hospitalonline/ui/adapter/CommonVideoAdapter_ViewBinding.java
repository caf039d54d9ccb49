/*
 * Fills CommonVideoAdapter's four badge colors from a context through ContextCompat. The View
 * constructor forwards the view's context, and unbind is empty because only color ints are stored.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class CommonVideoAdapter_ViewBinding implements Unbinder {

    @Deprecated
    public CommonVideoAdapter_ViewBinding(CommonVideoAdapter target, View source) {
        this(target, source.getContext());
    }

    /**
     * This must run before convert reads the colors, or the badges would be tinted with 0
     * (transparent).
     */
    public CommonVideoAdapter_ViewBinding(CommonVideoAdapter target, Context context) {
        target.red = ContextCompat.getColor(context, R.color.color_FF7B7B);
        target.cyan = ContextCompat.getColor(context, R.color.color_3CDFF5);
        target.gray = ContextCompat.getColor(context, R.color.light_gray);
        target.green = ContextCompat.getColor(context, R.color.color_3CE48F);
    }

    @Override
    public void unbind() {}
}
