/*
 * Sets ArrangeDateAdapter's four colour fields from resources with ContextCompat.getColor; white
 * serves as both the normal background and the selected text colour. The View constructor only
 * forwards the view's context.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class ArrangeDateAdapter_ViewBinding implements Unbinder {
  @Deprecated
  public ArrangeDateAdapter_ViewBinding(ArrangeDateAdapter target, View source) {
    this(target, source.getContext());
  }

  public ArrangeDateAdapter_ViewBinding(ArrangeDateAdapter target, Context context) {
    target.bgNormalColor = ContextCompat.getColor(context, R.color.white);
    target.bgSelectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
    target.textNormalColor = ContextCompat.getColor(context, R.color.text_color_black);
    target.textSelectedColor = ContextCompat.getColor(context, R.color.white);
  }

  /**
   * Nothing to release, because only int colour fields were assigned.
   */
  @Override
  public void unbind() {
  }
}
