/*
 * Assigns ChooseDeptAdapter's five color fields from a context through ContextCompat. The
 * View-based constructor only forwards the view's context, and unbind is empty because no views or
 * listeners are kept, only resolved color ints.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class ChooseDeptAdapter_ViewBinding implements Unbinder {

    @Deprecated
    public ChooseDeptAdapter_ViewBinding(ChooseDeptAdapter target, View source) {
        this(target, source.getContext());
    }

    /**
     * Each field takes the color named in its matching annotation on the adapter.
     */
    public ChooseDeptAdapter_ViewBinding(ChooseDeptAdapter target, Context context) {
        target.bgSelect = ContextCompat.getColor(context, R.color.blue_5377F3);
        target.bgNormal = ContextCompat.getColor(context, R.color.divider_light_gary);
        target.igSelect = ContextCompat.getColor(context, R.color.white);
        target.normalText = ContextCompat.getColor(context, R.color.color_black_333333);
        target.selectText = ContextCompat.getColor(context, R.color.blue_4a71e8);
    }

    @Override
    public void unbind() {}
}
