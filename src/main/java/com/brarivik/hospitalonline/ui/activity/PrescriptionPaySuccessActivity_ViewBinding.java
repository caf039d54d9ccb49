/*
 * Binds the pay result screen's back button, title, payment status, prescription number, amount,
 * status and detail link into PrescriptionPaySuccessActivity's fields, and releases them on
 * unbind. Lookups are required, so the activity's layout must already be set. Binding is meant for
 * the UI thread.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class PrescriptionPaySuccessActivity_ViewBinding implements Unbinder {
  private PrescriptionPaySuccessActivity target;

  @UiThread
  public PrescriptionPaySuccessActivity_ViewBinding(PrescriptionPaySuccessActivity target) {
    // The decor view is the search root, covering the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescriptionPaySuccessActivity_ViewBinding(PrescriptionPaySuccessActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class fails at once with an error naming the quoted field.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
    target.tvPrescriptionNo = Utils.findRequiredViewAsType(source, R.id.tv_prescription_no, "field 'tvPrescriptionNo'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvToDetail = Utils.findRequiredViewAsType(source, R.id.tv_to_detail, "field 'tvToDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescriptionPaySuccessActivity target = this.target;
    // Clearing target before the fields makes a repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvPayStatus = null;
    target.tvPrescriptionNo = null;
    target.tvPay = null;
    target.tvStatus = null;
    target.tvToDetail = null;
  }
}
