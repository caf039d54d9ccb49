/*
 * Looks up the nine views the success screen needs, by id, and assigns them into the activity's
 * fields. unbind later clears all nine. Each lookup is required, so a layout lacking any of these
 * ids fails during binding instead of leaving a null field.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class HisSuccessActivity_ViewBinding implements Unbinder {
  private HisSuccessActivity target;

  public HisSuccessActivity_ViewBinding(HisSuccessActivity target) {
    // Binds against the window's decor view, so the content layout must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public HisSuccessActivity_ViewBinding(HisSuccessActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvToList = Utils.findRequiredViewAsType(source, R.id.tv_to_list, "field 'tvToList'", TextView.class);
    target.llToList = Utils.findRequiredViewAsType(source, R.id.ll_to_list, "field 'llToList'", LinearLayout.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.llNoticeBottom = Utils.findRequiredViewAsType(source, R.id.ll_notice_bottom, "field 'llNoticeBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HisSuccessActivity target = this.target;
    // A second unbind is rejected. Because target is nulled first, a repeated call throws instead
    // of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvPay = null;
    target.tvToList = null;
    target.llToList = null;
    target.tvPayStatus = null;
    target.llPay = null;
    target.tvNotice = null;
    target.llNoticeBottom = null;
  }
}
