/*
 * Copies the selected and normal text colors into RegularListAdapter when ButterKnife binds it.
 * The View constructor only supplies that view's Context.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class RegularListAdapter_ViewBinding implements Unbinder {
    @Deprecated
    public RegularListAdapter_ViewBinding(RegularListAdapter target, View source) {
        this(target, source.getContext());
    }

    /**
     * Assigns package-private fields directly, so those fields cannot be made private without
     * breaking this class.
     */
    public RegularListAdapter_ViewBinding(RegularListAdapter target, Context context) {
        target.selectColor = ContextCompat.getColor(context, R.color.text_color_blue);
        target.normalColor = ContextCompat.getColor(context, R.color.text_color_black);
    }

    @Override
    public void unbind() {
    }
}
