/*
 * Finds each view the evaluation activity uses by its id under a root view, stores it in the
 * matching activity field, and sets those fields back to null on unbind.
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

public class ExclusiveEvaluationActivity_ViewBinding implements Unbinder {
  private ExclusiveEvaluationActivity target;

  @UiThread
  public ExclusiveEvaluationActivity_ViewBinding(ExclusiveEvaluationActivity target) {
    // Without an explicit root, the search runs in the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExclusiveEvaluationActivity_ViewBinding(ExclusiveEvaluationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class; the quoted
    // field name goes into that error message.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rvExclusiveEvaluation = Utils.findRequiredViewAsType(source, R.id.rv_exclusive_evaluation, "field 'rvExclusiveEvaluation'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExclusiveEvaluationActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvExclusiveEvaluation = null;
    target.refreshLayout = null;
  }
}
