/*
 * Resolves DeptChildrenAdapter's normal and gray text colors from a context through ContextCompat.
 * The View constructor only forwards the view's context, and unbind releases nothing because just
 * two color ints are set.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class DeptChildrenAdapter_ViewBinding implements Unbinder {

    @Deprecated
    public DeptChildrenAdapter_ViewBinding(DeptChildrenAdapter target, View source) {
        this(target, source.getContext());
    }

    public DeptChildrenAdapter_ViewBinding(DeptChildrenAdapter target, Context context) {
        target.normal = ContextCompat.getColor(context, R.color.text_color_grey_666666);
        target.gray = ContextCompat.getColor(context, R.color.color_grey_999999);
    }

    @Override
    public void unbind() {}
}
