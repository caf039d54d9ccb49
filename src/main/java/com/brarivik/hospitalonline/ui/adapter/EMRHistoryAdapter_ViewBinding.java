/*
 * Reads the checked and unchecked text colors for EMRHistoryAdapter from resources. It holds no
 * views, so unbind is empty.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class EMRHistoryAdapter_ViewBinding implements Unbinder {
  @Deprecated
  public EMRHistoryAdapter_ViewBinding(EMRHistoryAdapter target, View source) {
    // Uses the view only to get its context.
    this(target, source.getContext());
  }

  public EMRHistoryAdapter_ViewBinding(EMRHistoryAdapter target, Context context) {
    target.selectColor = ContextCompat.getColor(context, R.color.blue_4b7aea);
    target.normalColor = ContextCompat.getColor(context, R.color.text_color_black);
  }

  @Override
  public void unbind() {
  }
}
