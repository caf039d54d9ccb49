/*
 * Assigns the 11 view fields of HisPrescriptionAddressActivity by looking up their layout IDs in a
 * root view, and unbind sets the same fields back to null. Each lookup checks both that the ID
 * exists and that the view has the expected type. unbind may run only once per binding; a second
 * call throws.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class HisPrescriptionAddressActivity_ViewBinding implements Unbinder {
  private HisPrescriptionAddressActivity target;

  @UiThread
  public HisPrescriptionAddressActivity_ViewBinding(HisPrescriptionAddressActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HisPrescriptionAddressActivity_ViewBinding(HisPrescriptionAddressActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the ID is missing under
    // source or the view is not the given class. btnPay is bound as a TextView, so the layout's
    // btn_pay must be one.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.etZip = Utils.findRequiredViewAsType(source, R.id.et_zip, "field 'etZip'", EditText.class);
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisPrescriptionAddressActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of silently clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvStatus = null;
    target.etName = null;
    target.etPhone = null;
    target.tvArea = null;
    target.etZip = null;
    target.etDetailAddress = null;
    target.tvPay = null;
    target.btnPay = null;
  }
}
