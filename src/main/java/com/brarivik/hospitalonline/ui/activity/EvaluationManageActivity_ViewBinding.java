/*
 * Finds the four view fields of EvaluationManageActivity by id and assigns them. The one-argument
 * constructor uses the window's decor view as the source, and unbind nulls the fields and the held
 * target.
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

public class EvaluationManageActivity_ViewBinding implements Unbinder {
  private EvaluationManageActivity target;

  public EvaluationManageActivity_ViewBinding(EvaluationManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvaluationManageActivity_ViewBinding(EvaluationManageActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong type, and the quoted field
    // name is used in the error message.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvEvaluationList = Utils.findRequiredViewAsType(source, R.id.rv_evaluation_list, "field 'rvEvaluationList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EvaluationManageActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so this binding no longer holds the
    // activity.
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rvEvaluationList = null;
    target.refreshLayout = null;
  }
}
