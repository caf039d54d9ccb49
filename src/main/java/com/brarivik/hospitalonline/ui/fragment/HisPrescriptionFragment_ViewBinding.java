/*
 * Binds HisPrescriptionFragment's two RecyclerViews and its SmartRefreshLayout to views found
 * under source, and clears them again on unbind.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HisPrescriptionFragment_ViewBinding implements Unbinder {
  private HisPrescriptionFragment target;

  public HisPrescriptionFragment_ViewBinding(HisPrescriptionFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view class throws, with the quoted field
    // name in the message.
    target.rvInspection = Utils.findRequiredViewAsType(source, R.id.rv_inspection, "field 'rvInspection'", RecyclerView.class);
    target.slRefresh = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'slRefresh'", SmartRefreshLayout.class);
    target.rvTip = Utils.findRequiredViewAsType(source, R.id.rv_tip, "field 'rvTip'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HisPrescriptionFragment target = this.target;
    // A second unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's own null checks on slRefresh and rvInspection make late
    // callbacks skip them.
    target.rvInspection = null;
    target.slRefresh = null;
    target.rvTip = null;
  }
}
