/*
 * Connects AppointmentListFragment's refreshLayout and rv fields to views in its inflated layout,
 * and clears them again on unbind.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class AppointmentListFragment_ViewBinding implements Unbinder {
  private AppointmentListFragment target;

  public AppointmentListFragment_ViewBinding(AppointmentListFragment target, View source) {
    this.target = target;

    // Looks up each view by id in source and casts it. A missing or wrongly typed view makes the
    // lookup throw.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppointmentListFragment target = this.target;
    // Because target is cleared first, a second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv = null;
  }
}
