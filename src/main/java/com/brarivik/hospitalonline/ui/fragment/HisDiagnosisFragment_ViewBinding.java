/*
 * Looks up the fragment's three views by id in the inflated layout, casts each to its type and
 * stores it in the matching field. unbind nulls the fields again and may run only once.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HisDiagnosisFragment_ViewBinding implements Unbinder {
  private HisDiagnosisFragment target;

  @UiThread
  public HisDiagnosisFragment_ViewBinding(HisDiagnosisFragment target, View source) {
    this.target = target;

    target.rvInspection = Utils.findRequiredViewAsType(source, R.id.rv_inspection, "field 'rvInspection'", RecyclerView.class);
    target.slRefresh = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'slRefresh'", SmartRefreshLayout.class);
    target.rvTip = Utils.findRequiredViewAsType(source, R.id.rv_tip, "field 'rvTip'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisDiagnosisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind reach the exception above.
    this.target = null;

    // These fields are null after unbind, which is why the fragment's callbacks check slRefresh
    // and rvInspection for null.
    target.rvInspection = null;
    target.slRefresh = null;
    target.rvTip = null;
  }
}
