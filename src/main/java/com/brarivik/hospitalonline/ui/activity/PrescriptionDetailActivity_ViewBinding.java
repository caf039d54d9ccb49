/*
 * Looks up the prescription detail screen's title bar, prescription fields, list and pay button by
 * id and stores each in the matching PrescriptionDetailActivity field, then clears them all again
 * on unbind. The constructor must run after the activity's layout is set, because every lookup is
 * required and views are searched under the given root. Unbind may run only once.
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

public class PrescriptionDetailActivity_ViewBinding implements Unbinder {
  private PrescriptionDetailActivity target;

  @UiThread
  public PrescriptionDetailActivity_ViewBinding(PrescriptionDetailActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescriptionDetailActivity_ViewBinding(PrescriptionDetailActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the quoted field if the id is missing from
    // the layout or the view is not of the given class.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrescriptionNo = Utils.findRequiredViewAsType(source, R.id.tv_prescription_no, "field 'tvPrescriptionNo'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvRegularInfo = Utils.findRequiredViewAsType(source, R.id.tv_regular_info, "field 'tvRegularInfo'", TextView.class);
    target.tvDoctorInfo = Utils.findRequiredViewAsType(source, R.id.tv_doctor_info, "field 'tvDoctorInfo'", TextView.class);
    target.tvAptInfo = Utils.findRequiredViewAsType(source, R.id.tv_apt_info, "field 'tvAptInfo'", TextView.class);
    target.tvDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'tvDiagnose'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvPayValue = Utils.findRequiredViewAsType(source, R.id.tv_pay_value, "field 'tvPayValue'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescriptionDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings are
    // released.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvPrescriptionNo = null;
    target.tvStatus = null;
    target.tvCreateTime = null;
    target.tvRegularInfo = null;
    target.tvDoctorInfo = null;
    target.tvAptInfo = null;
    target.tvDiagnose = null;
    target.rv = null;
    target.tvPayValue = null;
    target.btnPay = null;
  }
}
