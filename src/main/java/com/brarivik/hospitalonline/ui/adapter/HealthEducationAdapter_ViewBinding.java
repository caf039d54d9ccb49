/*
 * Resolves the four badge colors for HealthEducationAdapter from resources and stores them in its
 * fields. The View constructor, which ButterKnife.bind uses, only forwards the view's Context.
 * Only ints are bound, so unbind has nothing to release.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class HealthEducationAdapter_ViewBinding implements Unbinder {
  @Deprecated
  public HealthEducationAdapter_ViewBinding(HealthEducationAdapter target, View source) {
    this(target, source.getContext());
  }

  public HealthEducationAdapter_ViewBinding(HealthEducationAdapter target, Context context) {
    target.red = ContextCompat.getColor(context, R.color.color_FF7B7B);
    target.cyan = ContextCompat.getColor(context, R.color.color_3CDFF5);
    target.gray = ContextCompat.getColor(context, R.color.light_gray);
    target.green = ContextCompat.getColor(context, R.color.color_3CE48F);
  }

  @Override
  public void unbind() {
  }
}
