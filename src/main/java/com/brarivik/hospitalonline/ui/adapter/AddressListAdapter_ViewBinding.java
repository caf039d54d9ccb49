/*
 * Reads AddressListAdapter's two colour fields from resources with ContextCompat.getColor; the
 * View constructor only forwards the view's context to the Context constructor.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class AddressListAdapter_ViewBinding implements Unbinder {
  @Deprecated
  public AddressListAdapter_ViewBinding(AddressListAdapter target, View source) {
    this(target, source.getContext());
  }

  public AddressListAdapter_ViewBinding(AddressListAdapter target, Context context) {
    target.selectColor = ContextCompat.getColor(context, R.color.text_color_blue);
    target.normalColor = ContextCompat.getColor(context, R.color.text_color_black);
  }

  /**
   * Nothing to release, because only int fields were assigned.
   */
  @Override
  public void unbind() {
  }
}
