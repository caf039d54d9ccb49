/*
 * Connects OrderTimeDialog's four picker wheels and two button TextViews to views found by id
 * under a given root, and releases them on unbind.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.EasyPickerView;

public class OrderTimeDialog_ViewBinding implements Unbinder {
  private OrderTimeDialog target;

  public OrderTimeDialog_ViewBinding(OrderTimeDialog target, View source) {
    this.target = target;

    // Each lookup is required and typed. A missing id or a mismatched class makes binding fail
    // with an exception that names the field.
    target.cpvYear = Utils.findRequiredViewAsType(source, R.id.cpv_year, "field 'cpvYear'", EasyPickerView.class);
    target.cpvMonth = Utils.findRequiredViewAsType(source, R.id.cpv_month, "field 'cpvMonth'", EasyPickerView.class);
    target.cpvDay = Utils.findRequiredViewAsType(source, R.id.cpv_day, "field 'cpvDay'", EasyPickerView.class);
    target.cpvAmPm = Utils.findRequiredViewAsType(source, R.id.cpv_am_pm, "field 'cpvAmPm'", EasyPickerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderTimeDialog target = this.target;
    // Unbind may run only once. The target is set to null first, so a repeated call throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the dialog drop its view references once the view is torn
    // down.
    target.cpvYear = null;
    target.cpvMonth = null;
    target.cpvDay = null;
    target.cpvAmPm = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
