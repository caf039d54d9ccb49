/*
 * Binds twelve HomeFragment fields to views under source at construction and sets the same twelve
 * to null on unbind; a second unbind throws.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.MarqueeView;
import com.brarivik.hospitalonline.ui.component.ScrollFloatingButton;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a mismatched class throws and names the field in
    // its message.
    target.rlMainTopBg = Utils.findRequiredViewAsType(source, R.id.rl_main_top_bg, "field 'rlMainTopBg'", RelativeLayout.class);
    target.rlInternetWaitingRoom = Utils.findRequiredViewAsType(source, R.id.rl_internet_waiting_room, "field 'rlInternetWaitingRoom'", RelativeLayout.class);
    target.rlDiagnoseReport = Utils.findRequiredViewAsType(source, R.id.rl_diagnose_report, "field 'rlDiagnoseReport'", RelativeLayout.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.rvHealthTest = Utils.findRequiredViewAsType(source, R.id.rv_health_test, "field 'rvHealthTest'", RecyclerView.class);
    target.rvHealthManage = Utils.findRequiredViewAsType(source, R.id.rv_health_manage, "field 'rvHealthManage'", RecyclerView.class);
    // ivService and mv are bound as the app's own ScrollFloatingButton and MarqueeView classes, so
    // the layout must use those types at these ids.
    target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService'", ScrollFloatingButton.class);
    // rlMsg alone uses findRequiredView without a class check, so any view type at rl_msg is
    // accepted.
    target.rlMsg = Utils.findRequiredView(source, R.id.rl_msg, "field 'rlMsg'");
    target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", MarqueeView.class);
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    target.tvUndoneCount = Utils.findRequiredViewAsType(source, R.id.tv_undone_count, "field 'tvUndoneCount'", TextView.class);
    target.ivRecovery = Utils.findRequiredViewAsType(source, R.id.iv_recovery, "field 'ivRecovery'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against unbinding twice; target is cleared before the fields so the binding no longer
    // holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the fragment with no reference to the released views.
    target.rlMainTopBg = null;
    target.rlInternetWaitingRoom = null;
    target.rlDiagnoseReport = null;
    target.ivScan = null;
    target.rvHealthTest = null;
    target.rvHealthManage = null;
    target.ivService = null;
    target.rlMsg = null;
    target.mv = null;
    target.rvMain = null;
    target.tvUndoneCount = null;
    target.ivRecovery = null;
  }
}
