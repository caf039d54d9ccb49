/*
 * Fills ProfessorFilterAdapter's color fields from app color resources when ButterKnife.bind is
 * called on it. The View constructor only takes that view's Context and hands off to the Context
 * constructor.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class ProfessorFilterAdapter_ViewBinding implements Unbinder {
    @Deprecated
    public ProfessorFilterAdapter_ViewBinding(ProfessorFilterAdapter target, View source) {
        this(target, source.getContext());
    }

    /**
     * Writes straight into the adapter's package-private fields, so those fields must stay
     * non-private and in this package.
     */
    public ProfessorFilterAdapter_ViewBinding(ProfessorFilterAdapter target, Context context) {
        target.bgSelect = ContextCompat.getColor(context, R.color.color_EBF0FF);
        target.textSelect = ContextCompat.getColor(context, R.color.color_4a71e8);
        target.bgNormal = ContextCompat.getColor(context, R.color.white);
        target.textNormal = ContextCompat.getColor(context, R.color.text_color_black);
        target.transparent = ContextCompat.getColor(context, R.color.transparent);
    }

    @Override
    public void unbind() {
    }
}
