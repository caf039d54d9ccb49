/*
 * Fills FeedbackAdapter's unreplied and replied colors from resources through ContextCompat. The
 * deprecated View constructor just passes the view's Context on. Only int colors are bound, so
 * unbind is empty.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class FeedbackAdapter_ViewBinding implements Unbinder {
  @Deprecated
  public FeedbackAdapter_ViewBinding(FeedbackAdapter target, View source) {
    this(target, source.getContext());
  }

  public FeedbackAdapter_ViewBinding(FeedbackAdapter target, Context context) {
    target.colorNot = ContextCompat.getColor(context, R.color.color_grey_999999);
    target.colorYet = ContextCompat.getColor(context, R.color.blue_4b7aea);
  }

  @Override
  public void unbind() {
  }
}
