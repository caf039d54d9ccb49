/*
 * Loads the four colors and two dot drawables that DrugRecordDetailTableAdapter declares with
 * ButterKnife annotations, reading them from the given context. It holds no views, so unbind has
 * nothing to release.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class DrugRecordDetailTableAdapter_ViewBinding implements Unbinder {
    @Deprecated
    public DrugRecordDetailTableAdapter_ViewBinding(DrugRecordDetailTableAdapter target, View source) {
        // The View form just passes on that view's context.
        this(target, source.getContext());
    }

    /**
     * Every call reads the resources again, so binding once per row repeats these lookups.
     */
    public DrugRecordDetailTableAdapter_ViewBinding(DrugRecordDetailTableAdapter target, Context context) {
        target.blue = ContextCompat.getColor(context, R.color.color_F9FCFF);
        target.white = ContextCompat.getColor(context, R.color.white);
        target.colorTitle0 = ContextCompat.getColor(context, R.color.color_666666);
        target.colorTitle1 = ContextCompat.getColor(context, R.color.color_grey_999999);
        target.hasReminder = ContextCompat.getDrawable(context, R.drawable.shape_dot_drug_blue);
        target.notReminder = ContextCompat.getDrawable(context, R.drawable.shape_dot_drug_gray);
    }

    @Override
    public void unbind() {
    }
}
