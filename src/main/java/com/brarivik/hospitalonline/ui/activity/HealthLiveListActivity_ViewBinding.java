/*
 * Binds the seven view fields of HealthLiveListActivity by resource id and clears them on unbind.
 * The one-argument constructor searches the window's decor view, while the other searches a given
 * root. Every lookup is required, so a missing id or mismatched view type fails at bind time
 * rather than later as a null field.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthLiveListActivity_ViewBinding implements Unbinder {
  private HealthLiveListActivity target;

  public HealthLiveListActivity_ViewBinding(HealthLiveListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthLiveListActivity_ViewBinding(HealthLiveListActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.rvLive = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rvLive'", RecyclerView.class);
    // The field refreshLayout is bound from the refresh_live id, so the names differ.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_live, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HealthLiveListActivity target = this.target;
    // A null target means unbind already ran. A second call throws IllegalStateException instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first so the binding no longer holds the activity. The activity's
    // fields are nulled after that.
    this.target = null;

    target.tvTitle = null;
    target.rlBack = null;
    target.rvLive = null;
    target.refreshLayout = null;
    target.llHistory = null;
    target.rlMore = null;
    target.rvHistory = null;
  }
}
