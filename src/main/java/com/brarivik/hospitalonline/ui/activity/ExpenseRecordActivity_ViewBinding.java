/*
 * Binds the expense screen's twelve views from a root view into the activity's fields: the title,
 * the back button, two month arrows, the month label, four fee labels and three tappable fee rows.
 * unbind sets them back to null.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class ExpenseRecordActivity_ViewBinding implements Unbinder {
  private ExpenseRecordActivity target;

  @UiThread
  public ExpenseRecordActivity_ViewBinding(ExpenseRecordActivity target) {
    // Without an explicit root, the lookup searches the window's decor view, so the activity's
    // content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpenseRecordActivity_ViewBinding(ExpenseRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under the root or the view is not of the given
    // class; the quoted field name becomes part of that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvAptFee = Utils.findRequiredViewAsType(source, R.id.tv_apt_fee, "field 'tvAptFee'", TextView.class);
    target.tvMedicineFee = Utils.findRequiredViewAsType(source, R.id.tv_medicine_fee, "field 'tvMedicineFee'", TextView.class);
    target.tvCheckFee = Utils.findRequiredViewAsType(source, R.id.tv_check_fee, "field 'tvCheckFee'", TextView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    target.rlAptFee = Utils.findRequiredViewAsType(source, R.id.rl_apt_fee, "field 'rlAptFee'", RelativeLayout.class);
    target.rlMedicineFee = Utils.findRequiredViewAsType(source, R.id.rl_medicine_fee, "field 'rlMedicineFee'", RelativeLayout.class);
    target.rlCheckFee = Utils.findRequiredViewAsType(source, R.id.rl_check_fee, "field 'rlCheckFee'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpenseRecordActivity target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is nulled to release the views, so code in the activity that runs after
    // unbind must not read them.
    target.tvTitle = null;
    target.rlBack = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.tvMonth = null;
    target.tvAptFee = null;
    target.tvMedicineFee = null;
    target.tvCheckFee = null;
    target.tvTotalFee = null;
    target.rlAptFee = null;
    target.rlMedicineFee = null;
    target.rlCheckFee = null;
  }
}
