/*
 * Fills AptOfflineAdapter's six status colour fields from colour resources with
 * ContextCompat.getColor for the given context. The View constructor forwards its view's context,
 * and ButterKnife.bind in convert reaches it for every row bound.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class AptOfflineAdapter_ViewBinding implements Unbinder {
  @Deprecated
  public AptOfflineAdapter_ViewBinding(AptOfflineAdapter target, View source) {
    this(target, source.getContext());
  }

  public AptOfflineAdapter_ViewBinding(AptOfflineAdapter target, Context context) {
    target.bgState0 = ContextCompat.getColor(context, R.color.color_FFF5EE);
    target.textState0 = ContextCompat.getColor(context, R.color.orange);
    target.bgState1 = ContextCompat.getColor(context, R.color.color_FFE9E9);
    target.textState1 = ContextCompat.getColor(context, R.color.color_F82625);
    target.bgState2 = ContextCompat.getColor(context, R.color.color_DDFFED);
    target.textState2 = ContextCompat.getColor(context, R.color.green_10C15B);
  }

  /**
   * Only int fields were assigned, and no views or listeners are held, so there is nothing to
   * release.
   */
  @Override
  public void unbind() {
  }
}
