/*
 * Binds the cancel, confirm and notice text views of an AudioSuccessDialog by id from a root view,
 * and clears them again on unbind. The constructor needs the inflated layout, and unbind may run
 * only once.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class AudioSuccessDialog_ViewBinding implements Unbinder {
  private AudioSuccessDialog target;

  public AudioSuccessDialog_ViewBinding(AudioSuccessDialog target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    AudioSuccessDialog target = this.target;
    // A second unbind finds the target already null and throws rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvConfirm = null;
    target.tvNotice = null;
  }
}
