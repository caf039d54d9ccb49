/*
 * Assigns PrescriptionListAdapter's red, blue, gray and green text colours from colour resources
 * resolved against a Context. The deprecated View constructor passes on the view's Context, and
 * unbind is empty because only int values are stored.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class PrescriptionListAdapter_ViewBinding implements Unbinder {

  @Deprecated
  public PrescriptionListAdapter_ViewBinding(PrescriptionListAdapter target, View source) {
    this(target, source.getContext());
  }

  public PrescriptionListAdapter_ViewBinding(PrescriptionListAdapter target, Context context) {
    target.red = ContextCompat.getColor(context, R.color.text_color_red);
    target.blue = ContextCompat.getColor(context, R.color.text_color_blue);
    // gray takes text_color_light_gray, matching the adapter's @BindColor, so both paths give the
    // same colour.
    target.gray = ContextCompat.getColor(context, R.color.text_color_light_gray);
    target.green = ContextCompat.getColor(context, R.color.text_color_green);
  }

  @Override
  public void unbind() {
  }
}
