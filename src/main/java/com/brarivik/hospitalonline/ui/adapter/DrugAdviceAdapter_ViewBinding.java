/*
 * Fills DrugAdviceAdapter's text color from resources when ButterKnife binds that adapter. It
 * holds no views, so unbind does nothing.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class DrugAdviceAdapter_ViewBinding implements Unbinder {
  @Deprecated
  public DrugAdviceAdapter_ViewBinding(DrugAdviceAdapter target, View source) {
    // Hands on the view's context, since only a resource lookup is needed.
    this(target, source.getContext());
  }

  public DrugAdviceAdapter_ViewBinding(DrugAdviceAdapter target, Context context) {
    target.textColor = ContextCompat.getColor(context, R.color.text_color_black);
  }

  @Override
  public void unbind() {
  }
}
