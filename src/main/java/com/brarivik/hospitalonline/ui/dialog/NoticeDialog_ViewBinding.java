/*
 * Connects NoticeDialog's four TextView fields to views found by id under a given root view, and
 * clears them again on unbind.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class NoticeDialog_ViewBinding implements Unbinder {
  private NoticeDialog target;

  public NoticeDialog_ViewBinding(NoticeDialog target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, makes binding fail with an
    // exception that names the field.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeDialog target = this.target;
    // A second unbind throws, because the first call sets the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvConfirm = null;
    target.tvNotice = null;
    target.tvContent = null;
  }
}
