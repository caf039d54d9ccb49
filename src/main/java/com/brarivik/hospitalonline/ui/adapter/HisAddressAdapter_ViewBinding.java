/*
 * Copies the two address colours from resources into HisAddressAdapter's fields for ButterKnife.
 * The View constructor only forwards the view's Context to the Context constructor. unbind has
 * nothing to release, because only int values are written.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class HisAddressAdapter_ViewBinding implements Unbinder {
    @Deprecated
    public HisAddressAdapter_ViewBinding(HisAddressAdapter target, View source) {
        this(target, source.getContext());
    }

    public HisAddressAdapter_ViewBinding(HisAddressAdapter target, Context context) {
        target.selectColor = ContextCompat.getColor(context, R.color.text_color_blue);
        target.normalColor = ContextCompat.getColor(context, R.color.text_color_black);
    }

    @Override
    public void unbind() {
    }
}
