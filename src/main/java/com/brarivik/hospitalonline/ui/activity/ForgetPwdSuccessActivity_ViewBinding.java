/*
 * Assigns ForgetPwdSuccessActivity's back control, title and back-to-login control from a view
 * hierarchy, and clears them on unbind.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class ForgetPwdSuccessActivity_ViewBinding implements Unbinder {
  private ForgetPwdSuccessActivity target;

  public ForgetPwdSuccessActivity_ViewBinding(ForgetPwdSuccessActivity target) {
    // Without an explicit source, lookups start at the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdSuccessActivity_ViewBinding(ForgetPwdSuccessActivity target, View source) {
    this.target = target;

    // All three lookups are required, so a layout missing any of these ids fails when binding.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBackToLogin = Utils.findRequiredViewAsType(source, R.id.rl_back_to_login, "field 'rlBackToLogin'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ForgetPwdSuccessActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rlBackToLogin = null;
  }
}
