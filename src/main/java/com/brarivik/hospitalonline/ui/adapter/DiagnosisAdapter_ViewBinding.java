/*
 * Fills the ten color fields of a DiagnosisAdapter from color resources, which is where
 * ButterKnife.bind(this, view) in the adapter's convert gets its values. Each bind resolves every
 * color again through ContextCompat.getColor with the given context.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class DiagnosisAdapter_ViewBinding implements Unbinder {
  /**
   * Takes a view and simply uses that view's context.
   */
  @Deprecated
  public DiagnosisAdapter_ViewBinding(DiagnosisAdapter target, View source) {
    this(target, source.getContext());
  }

  public DiagnosisAdapter_ViewBinding(DiagnosisAdapter target, Context context) {
    target.bg_orange = ContextCompat.getColor(context, R.color.color_FFF5EE);
    target.text_orange = ContextCompat.getColor(context, R.color.orange);
    target.bg_blue = ContextCompat.getColor(context, R.color.color_EBF5FF);
    target.text_blue = ContextCompat.getColor(context, R.color.blue);
    target.bg_red = ContextCompat.getColor(context, R.color.color_FFE9E9);
    target.text_red = ContextCompat.getColor(context, R.color.color_F82625);
    target.bg_gray = ContextCompat.getColor(context, R.color.gray_F5F5F5);
    target.text_gray = ContextCompat.getColor(context, R.color.light_gray);
    target.bg_green = ContextCompat.getColor(context, R.color.color_DDFFED);
    target.text_green = ContextCompat.getColor(context, R.color.green_10C15B);
  }

  /**
   * Nothing to release, because the binding only copies color ints into the adapter.
   */
  @Override
  public void unbind() {
  }
}
