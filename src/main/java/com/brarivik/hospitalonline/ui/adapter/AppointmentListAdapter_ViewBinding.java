/*
 * Assigns the six colour fields of AppointmentListAdapter from colour resources with
 * ContextCompat.getColor for the given context. ButterKnife.bind in convert reaches the View
 * constructor, which only forwards the view's context.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class AppointmentListAdapter_ViewBinding implements Unbinder {
  @Deprecated
  public AppointmentListAdapter_ViewBinding(AppointmentListAdapter target, View source) {
    this(target, source.getContext());
  }

  public AppointmentListAdapter_ViewBinding(AppointmentListAdapter target, Context context) {
    target.red = ContextCompat.getColor(context, R.color.red);
    target.orange = ContextCompat.getColor(context, R.color.orange);
    target.gray = ContextCompat.getColor(context, R.color.light_gray);
    target.green = ContextCompat.getColor(context, R.color.green);
    target.blue = ContextCompat.getColor(context, R.color.blue_253CF8);
    target.cyan = ContextCompat.getColor(context, R.color.cyan_258FF8);
  }

  /**
   * No views or listeners are held, only int fields, so there is nothing to undo.
   */
  @Override
  public void unbind() {
  }
}
