/*
 * Sets ProfessorInquiryAdapter's followed and unfollowed label colors from resources each time
 * ButterKnife binds the adapter. The View constructor just forwards that view's Context.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class ProfessorInquiryAdapter_ViewBinding implements Unbinder {
    @Deprecated
    public ProfessorInquiryAdapter_ViewBinding(ProfessorInquiryAdapter target, View source) {
        this(target, source.getContext());
    }

    public ProfessorInquiryAdapter_ViewBinding(ProfessorInquiryAdapter target, Context context) {
        target.colorIsFollow = ContextCompat.getColor(context, R.color.color_666666);
        target.colorNoFollow = ContextCompat.getColor(context, R.color.blue_4a64ea);
    }

    /**
     * Only int colors were set, so there is nothing to release.
     */
    @Override
    public void unbind() {
    }
}
