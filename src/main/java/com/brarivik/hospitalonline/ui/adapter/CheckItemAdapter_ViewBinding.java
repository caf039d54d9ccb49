/*
 * Resolves CheckItemAdapter's selected and normal text colors from a context through
 * ContextCompat. The View constructor just passes the view's context on, and unbind has nothing to
 * release because only int values are stored.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class CheckItemAdapter_ViewBinding implements Unbinder {

    @Deprecated
    public CheckItemAdapter_ViewBinding(CheckItemAdapter target, View source) {
        this(target, source.getContext());
    }

    public CheckItemAdapter_ViewBinding(CheckItemAdapter target, Context context) {
        target.selectColor = ContextCompat.getColor(context, R.color.color_4a71e8);
        target.normalColor = ContextCompat.getColor(context, R.color.color_666666);
    }

    @Override
    public void unbind() {}
}
