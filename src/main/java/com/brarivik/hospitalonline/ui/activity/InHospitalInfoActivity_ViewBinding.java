/*
 * Finds the refresh layout, list, title, back button and right-hand text of InHospitalInfoActivity
 * by id and assigns them to its fields; findRequiredViewAsType fails if any of them is missing or
 * has the wrong type. The one-argument constructor searches the window's decor view. unbind drops
 * the target reference and then sets all five fields to null, so the activity's null checks on
 * refreshLayout and recyclerView catch a late callback. A second unbind throws
 * IllegalStateException.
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

public class InHospitalInfoActivity_ViewBinding implements Unbinder {
  private InHospitalInfoActivity target;

  public InHospitalInfoActivity_ViewBinding(InHospitalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InHospitalInfoActivity_ViewBinding(InHospitalInfoActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    InHospitalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.rlBack = null;
    target.tvRight = null;
  }
}
