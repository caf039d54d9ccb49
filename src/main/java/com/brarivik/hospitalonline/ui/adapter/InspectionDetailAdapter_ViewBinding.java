/*
 * Resolves two colour resources from a Context into InspectionDetailAdapter's colour fields. The
 * View constructor only takes that view's Context and delegates. unbind has nothing to do because
 * plain colour ints hold no references.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class InspectionDetailAdapter_ViewBinding implements Unbinder {

    @Deprecated
    public InspectionDetailAdapter_ViewBinding(InspectionDetailAdapter target, View source) {
        this(target, source.getContext());
    }

    public InspectionDetailAdapter_ViewBinding(InspectionDetailAdapter target, Context context) {
        target.color_title = ContextCompat.getColor(context, R.color.text_color_grey_666666);
        target.color_content = ContextCompat.getColor(context, R.color.text_color_black);
    }

    @Override
    public void unbind() {

    }
}
