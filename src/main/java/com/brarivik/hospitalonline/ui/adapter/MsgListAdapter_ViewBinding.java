/*
 * Loads the two checkbox drawables for MsgListAdapter from a Context. The View constructor passes
 * the view's Context on, and unbind has nothing to clear.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class MsgListAdapter_ViewBinding implements Unbinder {

  @Deprecated
  public MsgListAdapter_ViewBinding(MsgListAdapter target, View source) {
    this(target, source.getContext());
  }

  public MsgListAdapter_ViewBinding(MsgListAdapter target, Context context) {
    // Each drawable is resolved for the context's theme.
    target.normal = ContextCompat.getDrawable(context, R.drawable.icon_evaluation_multi_normal);
    target.select = ContextCompat.getDrawable(context, R.drawable.icon_evaluation_multi_selected);
  }

  @Override
  public void unbind() {
  }
}
