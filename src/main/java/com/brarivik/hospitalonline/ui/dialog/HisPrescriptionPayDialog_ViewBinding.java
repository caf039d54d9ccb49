/*
 * Binds the payment sheet's close area, three price text views and commit button to its fields by
 * resource ID, and clears them in unbind. The one-argument constructor searches from the window's
 * decor view, which holds these views only after setContentView has run. A second unbind call
 * throws instead of clearing the fields twice.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class HisPrescriptionPayDialog_ViewBinding implements Unbinder {
  private HisPrescriptionPayDialog target;

  @UiThread
  public HisPrescriptionPayDialog_ViewBinding(HisPrescriptionPayDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HisPrescriptionPayDialog_ViewBinding(HisPrescriptionPayDialog target, View source) {
    this.target = target;

    // The quoted field description goes into the exception raised when a required view is absent
    // or of the wrong class.
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.tvPayPrescription = Utils.findRequiredViewAsType(source, R.id.tv_pay_prescription, "field 'tvPayPrescription'", TextView.class);
    target.tvPayCheck = Utils.findRequiredViewAsType(source, R.id.tv_pay_check, "field 'tvPayCheck'", TextView.class);
    target.tvPaySum = Utils.findRequiredViewAsType(source, R.id.tv_pay_sum, "field 'tvPaySum'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisPrescriptionPayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a repeat call trips the check above.
    this.target = null;

    target.rlClose = null;
    target.tvPayPrescription = null;
    target.tvPayCheck = null;
    target.tvPaySum = null;
    target.btnCommit = null;
  }
}
