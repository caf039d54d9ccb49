/*
 * Assigns OutpatientListAdapter's blue, black, gray and red text colours from colour resources
 * resolved against a Context. The View constructor only supplies the view's Context, and unbind is
 * empty because only int values are stored.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class OutpatientListAdapter_ViewBinding implements Unbinder {

  @Deprecated
  public OutpatientListAdapter_ViewBinding(OutpatientListAdapter target, View source) {
    this(target, source.getContext());
  }

  public OutpatientListAdapter_ViewBinding(OutpatientListAdapter target, Context context) {
    target.blue = ContextCompat.getColor(context, R.color.text_color_blue);
    target.black = ContextCompat.getColor(context, R.color.text_color_black);
    target.gray = ContextCompat.getColor(context, R.color.light_gray);
    target.red = ContextCompat.getColor(context, R.color.text_color_red);
  }

  @Override
  public void unbind() {
  }
}
