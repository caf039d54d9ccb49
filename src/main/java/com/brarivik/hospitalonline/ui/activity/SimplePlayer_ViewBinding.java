/*
 * Connects the view fields of a SimplePlayer to the views in its layout and later disconnects
 * them. A constructor looks up each id under a root view and assigns the cast result to the
 * matching field. unbind sets those same fields back to null, so the activity no longer holds its
 * views.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class SimplePlayer_ViewBinding implements Unbinder {
  private SimplePlayer target;

  public SimplePlayer_ViewBinding(SimplePlayer target) {
    // Without an explicit root, lookups start from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SimplePlayer_ViewBinding(SimplePlayer target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type. The quoted
    // field name appears in that error.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", PLVideoTextureView.class);
    target.CoverView = Utils.findRequiredViewAsType(source, R.id.CoverView, "field 'CoverView'", ImageView.class);
    target.LoadingView = Utils.findRequiredViewAsType(source, R.id.LoadingView, "field 'LoadingView'", LinearLayout.class);
    target.igMusic = Utils.findRequiredViewAsType(source, R.id.ig_music, "field 'igMusic'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llLiveStatus = Utils.findRequiredViewAsType(source, R.id.ll_live_status, "field 'llLiveStatus'", LinearLayout.class);
    target.tvLiveStatus = Utils.findRequiredViewAsType(source, R.id.tv_live_status, "field 'tvLiveStatus'", TextView.class);
    target.rlRotate = Utils.findRequiredViewAsType(source, R.id.rotate, "field 'rlRotate'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SimplePlayer target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.videoView = null;
    target.CoverView = null;
    target.LoadingView = null;
    target.igMusic = null;
    target.rlTitle = null;
    target.llLiveStatus = null;
    target.tvLiveStatus = null;
    target.rlRotate = null;
  }
}
