/*
 * Binds UpgradeActivity's seven view fields to views found by id, defaulting to the window's decor
 * view as the search root. Each lookup is required, so a missing id or wrong view type fails at
 * bind time, with the field name in the message. unbind nulls every field and detaches the
 * activity, so it can run only once.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class UpgradeActivity_ViewBinding implements Unbinder {
  private UpgradeActivity target;

  @UiThread
  public UpgradeActivity_ViewBinding(UpgradeActivity target) {
    // With no source given, the whole window's view tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeActivity_ViewBinding(UpgradeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both locates the view and casts it to the declared class, reporting
    // the quoted field name on failure.
    target.tvUpgradeFeature = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_feature, "field 'tvUpgradeFeature'", TextView.class);
    target.tvCancelButton = Utils.findRequiredViewAsType(source, R.id.tv_cancel_button, "field 'tvCancelButton'", TextView.class);
    target.tvConfirmButton = Utils.findRequiredViewAsType(source, R.id.tv_confirm_button, "field 'tvConfirmButton'", TextView.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.pgDownload = Utils.findRequiredViewAsType(source, R.id.pg_download, "field 'pgDownload'", ProgressBar.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpgradeFeature = null;
    target.tvCancelButton = null;
    target.tvConfirmButton = null;
    target.llBtn = null;
    target.pgDownload = null;
    target.tvDownload = null;
    target.rlProgress = null;
  }
}
