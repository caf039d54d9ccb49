/*
 * Fills the ten badge colour fields of HisPrescriptionListAdapter from colour resources, in
 * background/text pairs for orange, blue, red, gray and green. The adapter calls ButterKnife.bind
 * for every row, so this runs each time a row is bound. The View constructor only forwards the
 * view's Context, and unbind is empty because only int values are written.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class HisPrescriptionListAdapter_ViewBinding implements Unbinder {
    @Deprecated
    public HisPrescriptionListAdapter_ViewBinding(HisPrescriptionListAdapter target, View source) {
        this(target, source.getContext());
    }

    /**
     * ContextCompat.getColor resolves each resource against the given Context, so theme-dependent
     * colours follow that context.
     */
    public HisPrescriptionListAdapter_ViewBinding(HisPrescriptionListAdapter target, Context context) {
        target.bg_orange = ContextCompat.getColor(context, R.color.color_FFF5EE);
        target.text_orange = ContextCompat.getColor(context, R.color.orange);
        target.bg_blue = ContextCompat.getColor(context, R.color.color_EBF5FF);
        target.text_blue = ContextCompat.getColor(context, R.color.blue);
        target.bg_red = ContextCompat.getColor(context, R.color.color_FFE9E9);
        target.text_red = ContextCompat.getColor(context, R.color.color_F82625);
        target.bg_gray = ContextCompat.getColor(context, R.color.gray_F5F5F5);
        target.text_gray = ContextCompat.getColor(context, R.color.light_gray);
        target.bg_green = ContextCompat.getColor(context, R.color.color_DDFFED);
        target.text_green = ContextCompat.getColor(context, R.color.green_10C15B);
    }

    @Override
    public void unbind() {
    }
}
