/*
 * Finds the department screen's five views (back button, title, right-hand text, list and refresh
 * layout) by id under a root view, stores them in the activity's fields, and sets those fields
 * back to null on unbind.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeaturesDeptActivity_ViewBinding implements Unbinder {
  private FeaturesDeptActivity target;

  @UiThread
  public FeaturesDeptActivity_ViewBinding(FeaturesDeptActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view has to be
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeaturesDeptActivity_ViewBinding(FeaturesDeptActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, and the quoted field name
    // appears in that error message.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rvExclusiveEvaluation = Utils.findRequiredViewAsType(source, R.id.rv_exclusive_evaluation, "field 'rvExclusiveEvaluation'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturesDeptActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call throws here rather than clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvExclusiveEvaluation = null;
    target.refreshLayout = null;
  }
}
