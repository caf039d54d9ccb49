/*
 * Binds four views of a FeaturesFuncActivity from a root view into its fields and clears them on
 * unbind. The one-argument constructor uses the window's decor view as that root. Each lookup is
 * required, so a missing id or a mismatched view type fails while the binding is built.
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

public class FeaturesFuncActivity_ViewBinding implements Unbinder {
  private FeaturesFuncActivity target;

  public FeaturesFuncActivity_ViewBinding(FeaturesFuncActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeaturesFuncActivity_ViewBinding(FeaturesFuncActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The list is found by rv_evaluation_list, so the activity's layout must contain a
    // RecyclerView with that id.
    target.rvEvaluationList = Utils.findRequiredViewAsType(source, R.id.rv_evaluation_list, "field 'rvEvaluationList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FeaturesFuncActivity target = this.target;
    // Calling unbind a second time throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rvEvaluationList = null;
    target.refreshLayout = null;
  }
}
