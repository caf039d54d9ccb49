/*
 * Connects HealthDeptListActivity's back button, title and list fields to their views by id, and
 * nulls them on unbind. By default it searches the window decor view; the second constructor
 * searches a given root instead.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class HealthDeptListActivity_ViewBinding implements Unbinder {
  private HealthDeptListActivity target;

  public HealthDeptListActivity_ViewBinding(HealthDeptListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthDeptListActivity_ViewBinding(HealthDeptListActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvDiseaseName = Utils.findRequiredViewAsType(source, R.id.rv_disease_name, "field 'rvDiseaseName'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HealthDeptListActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rvDiseaseName = null;
  }
}
