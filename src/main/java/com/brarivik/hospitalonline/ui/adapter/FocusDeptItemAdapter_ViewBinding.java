/*
 * Looks up the four colors used by FocusDeptItemAdapter and writes them into its package-visible
 * fields. ButterKnife reaches the View constructor, which only passes on the view's Context.
 * Nothing is held after construction, so unbind does nothing.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class FocusDeptItemAdapter_ViewBinding implements Unbinder {
  @Deprecated
  public FocusDeptItemAdapter_ViewBinding(FocusDeptItemAdapter target, View source) {
    this(target, source.getContext());
  }

  public FocusDeptItemAdapter_ViewBinding(FocusDeptItemAdapter target, Context context) {
    target.select = ContextCompat.getColor(context, R.color.white);
    target.gray = ContextCompat.getColor(context, R.color.ysf_grey_F9F9F9);
    target.normalText = ContextCompat.getColor(context, R.color.color_black_333333);
    target.selectText = ContextCompat.getColor(context, R.color.color_dept_select);
  }

  @Override
  public void unbind() {
  }
}
