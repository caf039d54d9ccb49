/*
 * Assigns the picker and the two buttons from the given root view into the dialog's fields and
 * clears them again in unbind. Each lookup throws if its id is missing or names a view of another
 * type.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.EasyPickerView;

public class SinglePickerDialog_ViewBinding implements Unbinder {
  private SinglePickerDialog target;

  /**
   * UiThread marks that binding must happen on the main thread. CallSuper on unbind means any
   * subclass override must call this one.
   */
  @UiThread
  public SinglePickerDialog_ViewBinding(SinglePickerDialog target, View source) {
    this.target = target;

    target.cpvSingle = Utils.findRequiredViewAsType(source, R.id.cpv_single, "field 'cpvSingle'", EasyPickerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SinglePickerDialog target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cpvSingle = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
