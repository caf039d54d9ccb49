/*
 * Looks up the year, month and day pickers and the cancel and confirm text views of a
 * BirthdayPickerDialog inside a root view and stores them in its fields. unbind nulls those fields
 * so the dialog stops holding the views.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.EasyPickerView;

public class BirthdayPickerDialog_ViewBinding implements Unbinder {
  private BirthdayPickerDialog target;

  public BirthdayPickerDialog_ViewBinding(BirthdayPickerDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent from the layout or the view has another
    // type, so a layout mismatch shows up here rather than as a later null.
    target.cpvYear = Utils.findRequiredViewAsType(source, R.id.cpv_year, "field 'cpvYear'", EasyPickerView.class);
    target.cpvMonth = Utils.findRequiredViewAsType(source, R.id.cpv_month, "field 'cpvMonth'", EasyPickerView.class);
    target.cpvDay = Utils.findRequiredViewAsType(source, R.id.cpv_day, "field 'cpvDay'", EasyPickerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    BirthdayPickerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cpvYear = null;
    target.cpvMonth = null;
    target.cpvDay = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
