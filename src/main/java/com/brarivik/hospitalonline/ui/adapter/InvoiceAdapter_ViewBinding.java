/*
 * Copies the orange and blue colour resources into InvoiceAdapter's fields using a Context. The
 * View constructor, which ButterKnife.bind reaches from convert, just passes on that view's
 * Context. unbind has nothing to release.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class InvoiceAdapter_ViewBinding implements Unbinder {

    @Deprecated
    public InvoiceAdapter_ViewBinding(InvoiceAdapter target, View source) {
        this(target, source.getContext());
    }

    public InvoiceAdapter_ViewBinding(InvoiceAdapter target, Context context) {
        target.orange = ContextCompat.getColor(context, R.color.orange);
        target.blue = ContextCompat.getColor(context, R.color.blue_258FF8);
    }

    @Override
    public void unbind() {

    }
}
