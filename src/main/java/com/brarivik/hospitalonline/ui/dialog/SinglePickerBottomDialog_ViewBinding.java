/*
 * Fills the dialog's three view fields from a root view and clears them in unbind. The
 * one-argument constructor uses the dialog window's decor view as that root, so it works only
 * after the dialog's content view is set.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.zyyoona7.wheel.WheelView;

public class SinglePickerBottomDialog_ViewBinding implements Unbinder {
  private SinglePickerBottomDialog target;

  public SinglePickerBottomDialog_ViewBinding(SinglePickerBottomDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SinglePickerBottomDialog_ViewBinding(SinglePickerBottomDialog target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    // Looked up as a raw WheelView and stored in the WheelView<String> field; the element type is
    // not checked at runtime.
    target.wvSingle = Utils.findRequiredViewAsType(source, R.id.wv_single, "field 'wvSingle'", WheelView.class);
  }

  @Override
  public void unbind() {
    SinglePickerBottomDialog target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvConfirm = null;
    target.wvSingle = null;
  }
}
