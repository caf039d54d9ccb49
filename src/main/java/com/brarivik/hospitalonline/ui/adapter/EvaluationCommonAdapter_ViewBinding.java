/*
 * Resolves two colours from resources into fields of an EvaluationCommonAdapter: the normal text
 * colour and the selected blue. The View overload only forwards the view's context, and unbind has
 * nothing to release since only int fields are set.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class EvaluationCommonAdapter_ViewBinding implements Unbinder {
  @Deprecated
  public EvaluationCommonAdapter_ViewBinding(EvaluationCommonAdapter target, View source) {
    this(target, source.getContext());
  }

  public EvaluationCommonAdapter_ViewBinding(EvaluationCommonAdapter target, Context context) {
    target.textNormal = ContextCompat.getColor(context, R.color.text_color_black);
    target.textSelected = ContextCompat.getColor(context, R.color.blue_4B7AEA);
  }

  @Override
  public void unbind() {
  }
}
