/*
 * Resolves the two follow colors from resources and writes them into FeaturesExpertAdapter's
 * fields. The View constructor only forwards the view's Context. Only ints are bound, so unbind
 * has nothing to release.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class FeaturesExpertAdapter_ViewBinding implements Unbinder {
  @Deprecated
  public FeaturesExpertAdapter_ViewBinding(FeaturesExpertAdapter target, View source) {
    this(target, source.getContext());
  }

  public FeaturesExpertAdapter_ViewBinding(FeaturesExpertAdapter target, Context context) {
    target.colorIsFollow = ContextCompat.getColor(context, R.color.color_666666);
    target.colorNoFollow = ContextCompat.getColor(context, R.color.blue_4a64ea);
  }

  @Override
  public void unbind() {
  }
}
