/*
 * Connects OutPatientPickDialog's two buttons and two wheels to views found by id, and clears them
 * on unbind.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.EasyPickerView;

public class OutPatientPickDialog_ViewBinding implements Unbinder {
  private OutPatientPickDialog target;

  /**
   * The one-argument form searches the dialog window's decor view, so the content view must
   * already be set.
   */
  public OutPatientPickDialog_ViewBinding(OutPatientPickDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public OutPatientPickDialog_ViewBinding(OutPatientPickDialog target, View source) {
    this.target = target;

    // Each lookup is required. A missing or wrongly typed view fails with an exception that names
    // the field.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.cpvSecond = Utils.findRequiredViewAsType(source, R.id.cpv_second, "field 'cpvSecond'", EasyPickerView.class);
    target.cpvThird = Utils.findRequiredViewAsType(source, R.id.cpv_third, "field 'cpvThird'", EasyPickerView.class);
  }

  @Override
  public void unbind() {
    OutPatientPickDialog target = this.target;
    // Throws on a second call, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvConfirm = null;
    target.cpvSecond = null;
    target.cpvThird = null;
  }
}
