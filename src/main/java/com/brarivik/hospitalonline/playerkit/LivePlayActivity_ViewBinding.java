/*
 * Assigns LivePlayActivity's four bound views from a root view by id and releases them in unbind;
 * the one-argument constructor searches the window's decor view, so the content layout must
 * already be set.
 */
package com.brarivik.hospitalonline.playerkit;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class LivePlayActivity_ViewBinding implements Unbinder {
  private LivePlayActivity target;

  public LivePlayActivity_ViewBinding(LivePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LivePlayActivity_ViewBinding(LivePlayActivity target, View source) {
    this.target = target;

    // Throws, naming the quoted field, when the id is absent or the view has another class.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLiveDoctor = Utils.findRequiredViewAsType(source, R.id.tv_live_doctor, "field 'tvLiveDoctor'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", PLVideoTextureView.class);
  }

  @Override
  public void unbind() {
    LivePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvLiveDoctor = null;
    target.videoView = null;
  }
}
