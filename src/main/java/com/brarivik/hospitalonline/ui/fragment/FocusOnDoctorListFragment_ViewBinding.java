/*
 * Fills FocusOnDoctorListFragment's group list, doctor list, empty placeholder and scan row fields
 * by looking each id up in the given root view with its expected type. unbind may run once: it
 * clears target, then nulls all four fields, and any later call throws.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class FocusOnDoctorListFragment_ViewBinding implements Unbinder {
  private FocusOnDoctorListFragment target;

  public FocusOnDoctorListFragment_ViewBinding(FocusOnDoctorListFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.doctorRecycler = Utils.findRequiredViewAsType(source, R.id.doctor_recycler, "field 'doctorRecycler'", RecyclerView.class);
    target.includeEmpty = Utils.findRequiredViewAsType(source, R.id.include_empty, "field 'includeEmpty'", RelativeLayout.class);
    target.rlToScan = Utils.findRequiredViewAsType(source, R.id.rl_to_scan, "field 'rlToScan'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FocusOnDoctorListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.rv = null;
    target.doctorRecycler = null;
    target.includeEmpty = null;
    target.rlToScan = null;
  }
}
