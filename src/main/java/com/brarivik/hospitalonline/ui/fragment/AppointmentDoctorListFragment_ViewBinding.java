/*
 * Binds AppointmentDoctorListFragment's date row, doctor list, refresh layout and empty image from
 * the inflated layout. The constructor looks each one up by id and casts it to its field's type,
 * and unbind nulls those four fields.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class AppointmentDoctorListFragment_ViewBinding implements Unbinder {
  private AppointmentDoctorListFragment target;

  public AppointmentDoctorListFragment_ViewBinding(AppointmentDoctorListFragment target,
      View source) {
    this.target = target;

    target.rvDate = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'rvDate'", RecyclerView.class);
    target.rvDoctorList = Utils.findRequiredViewAsType(source, R.id.rv_doctor_list, "field 'rvDoctorList'", RecyclerView.class);
    // RefreshLayout is an interface, so the lookup succeeds only if the view with this id
    // implements it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
  }

  @Override
  public void unbind() {
    AppointmentDoctorListFragment target = this.target;
    // target is cleared below, so calling unbind twice throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDate = null;
    target.rvDoctorList = null;
    target.refreshLayout = null;
    target.ivEmpty = null;
  }
}
