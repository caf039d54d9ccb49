/*
 * Loads RiskFactorAdapter's selected and normal text colors from resources when ButterKnife binds
 * it. The View constructor only passes on that view's Context.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class RiskFactorAdapter_ViewBinding implements Unbinder {
    @Deprecated
    public RiskFactorAdapter_ViewBinding(RiskFactorAdapter target, View source) {
        this(target, source.getContext());
    }

    public RiskFactorAdapter_ViewBinding(RiskFactorAdapter target, Context context) {
        target.selectColor = ContextCompat.getColor(context, R.color.blue_4b7aea);
        target.normalColor = ContextCompat.getColor(context, R.color.text_color_black);
    }

    /**
     * Nothing is held beyond two int colors, so unbind has no work.
     */
    @Override
    public void unbind() {
    }
}
