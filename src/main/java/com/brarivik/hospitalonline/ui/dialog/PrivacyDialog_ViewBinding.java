/*
 * Butter Knife binding that fills PrivacyDialog's three TextView fields and three colour ints from
 * the inflated view, and nulls the view fields again in unbind.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class PrivacyDialog_ViewBinding implements Unbinder {
  private PrivacyDialog target;

  public PrivacyDialog_ViewBinding(PrivacyDialog target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a TextView; the quoted field name is used in that
    // error message.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    Context context = source.getContext();
    target.blue = ContextCompat.getColor(context, R.color.blue_4a71e8);
    target.white = ContextCompat.getColor(context, R.color.text_color_white);
    target.red = ContextCompat.getColor(context, R.color.text_color_red);
  }

  @Override
  public void unbind() {
    PrivacyDialog target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared; the colour ints stay on the dialog.
    target.tvCancel = null;
    target.tvConfirm = null;
    target.tvContent = null;
  }
}
