/*
 * ButterKnife binding for HisInspectionFragment that finds rv_inspection and sl_refresh inside
 * source and assigns them to the fragment. unbind sets both to null, which is why the fragment's
 * request callback checks them for null.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HisInspectionFragment_ViewBinding implements Unbinder {
  private HisInspectionFragment target;

  public HisInspectionFragment_ViewBinding(HisInspectionFragment target, View source) {
    this.target = target;

    target.rvInspection = Utils.findRequiredViewAsType(source, R.id.rv_inspection, "field 'rvInspection'", RecyclerView.class);
    target.slRefresh = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'slRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HisInspectionFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInspection = null;
    target.slRefresh = null;
  }
}
