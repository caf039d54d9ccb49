/*
 * Binds the five view fields of HealthEducationActivity by resource id and clears them on unbind.
 * The one-argument constructor searches the window's decor view, while the other searches any
 * given root. Each lookup is required, so a missing id or wrong view type fails at bind time.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthEducationActivity_ViewBinding implements Unbinder {
  private HealthEducationActivity target;

  public HealthEducationActivity_ViewBinding(HealthEducationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthEducationActivity_ViewBinding(HealthEducationActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HealthEducationActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvVideo = null;
    target.refreshLayout = null;
  }
}
