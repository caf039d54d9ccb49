/*
 * Connects fifteen view fields of HisDiagnosisDetailActivity, covering payment status, fees, a
 * countdown, a detail list and pay, refund and cancel buttons, to views found by id, and unbind
 * sets all of them back to null. Construction must happen after the activity's content view
 * exists, because every lookup is required and fails when an id is absent.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.MyCountdownView;

public class HisDiagnosisDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which uses it to tell a first call from a repeated one.
   */
  private HisDiagnosisDetailActivity target;

  @UiThread
  public HisDiagnosisDetailActivity_ViewBinding(HisDiagnosisDetailActivity target) {
    // The window's decor view serves as the search root when no other view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HisDiagnosisDetailActivity_ViewBinding(HisDiagnosisDetailActivity target, View source) {
    this.target = target;

    // Each lookup checks both the id and the expected class, so a layout change to a view's type
    // fails here instead of at the view's first use.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
    target.tvOrderFee = Utils.findRequiredViewAsType(source, R.id.tv_order_fee, "field 'tvOrderFee'", TextView.class);
    target.tvRefundFee = Utils.findRequiredViewAsType(source, R.id.tv_refund_fee, "field 'tvRefundFee'", TextView.class);
    // The countdown field expects the project's MyCountdownView type, so the layout must use that
    // class for this id.
    target.cdvRemainingTime = Utils.findRequiredViewAsType(source, R.id.cdv_remaining_time, "field 'cdvRemainingTime'", MyCountdownView.class);
    target.rvDiagnosisDetail = Utils.findRequiredViewAsType(source, R.id.rv_diagnosis_detail, "field 'rvDiagnosisDetail'", RecyclerView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
    target.rlBtnPay = Utils.findRequiredViewAsType(source, R.id.rl_btn_pay, "field 'rlBtnPay'", RelativeLayout.class);
    target.llRemainingTime = Utils.findRequiredViewAsType(source, R.id.ll_remaining_time, "field 'llRemainingTime'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.rlBtnRefund = Utils.findRequiredViewAsType(source, R.id.rl_btn_refund, "field 'rlBtnRefund'", RelativeLayout.class);
    target.btnRefund = Utils.findRequiredViewAsType(source, R.id.btn_refund, "field 'btnRefund'", TextView.class);
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisDiagnosisDetailActivity target = this.target;
    // A repeated unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any further unbind call is rejected.
    this.target = null;

    // Nulling the fields lets the views be released with the window, so the activity must not use
    // them after unbind.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvPayStatus = null;
    target.tvOrderFee = null;
    target.tvRefundFee = null;
    target.cdvRemainingTime = null;
    target.rvDiagnosisDetail = null;
    target.btnPay = null;
    target.rlBtnPay = null;
    target.llRemainingTime = null;
    target.tvTip = null;
    target.rlBtnRefund = null;
    target.btnRefund = null;
    target.rlTopBg = null;
    target.btnCancel = null;
  }
}
