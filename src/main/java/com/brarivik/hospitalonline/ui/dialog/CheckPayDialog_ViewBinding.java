/*
 * Binds the single confirm button of a CheckPayDialog from its root view and releases it on
 * unbind; a second unbind throws because the target is already cleared.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class CheckPayDialog_ViewBinding implements Unbinder {
  private CheckPayDialog target;

  public CheckPayDialog_ViewBinding(CheckPayDialog target, View source) {
    this.target = target;

    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm_button, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckPayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
  }
}
