/*
 * Connects AppointmentSuccessActivity's view fields to the views in its layout and later releases
 * them. The one-argument constructor uses the window's decor view as the root, and the
 * two-argument constructor resolves each id under that root. ButterKnife's findRequired helpers
 * throw when a view is missing or has the wrong type, and the exception names the field
 * description. unbind nulls every field and the stored target. A second call to unbind throws, so
 * it must run exactly once after construction.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class AppointmentSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity. It is null once bindings are cleared.
   */
  private AppointmentSuccessActivity target;

  @UiThread
  public AppointmentSuccessActivity_ViewBinding(AppointmentSuccessActivity target) {
    // Using the decor view as the root means the activity's content layout must already be set, or
    // every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentSuccessActivity_ViewBinding(AppointmentSuccessActivity target, View source) {
    this.target = target;

    // Each field is bound to the view with the matching id and cast to its declared type. Both the
    // main layout and the included layout are resolved from the same root.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlToDetail = Utils.findRequiredViewAsType(source, R.id.rl_to_detail, "field 'rlToDetail'", RelativeLayout.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvAptId = Utils.findRequiredViewAsType(source, R.id.tv_apt_id, "field 'tvAptId'", TextView.class);
    target.tvAptTime = Utils.findRequiredViewAsType(source, R.id.tv_apt_time, "field 'tvAptTime'", TextView.class);
    target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tvDept'", TextView.class);
    target.tvPayResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tvPayResult'", TextView.class);
    target.tvAptTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_apt_time_left, "field 'tvAptTimeLeft'", TextView.class);
    target.llVideoTip = Utils.findRequiredViewAsType(source, R.id.ll_video_tip, "field 'llVideoTip'", LinearLayout.class);
    target.btnWait = Utils.findRequiredViewAsType(source, R.id.btn_wait, "field 'btnWait'", Button.class);
    // includeView is bound as a plain View, because the activity only toggles its visibility.
    target.includeView = Utils.findRequiredView(source, R.id.include_photo, "field 'includeView'");
    target.svAppointment = Utils.findRequiredViewAsType(source, R.id.sv_appointment, "field 'svAppointment'", NestedScrollView.class);
    target.rlIncludeToDetail = Utils.findRequiredViewAsType(source, R.id.include_rl_to_detail, "field 'rlIncludeToDetail'", RelativeLayout.class);
    target.tvIncludeFee = Utils.findRequiredViewAsType(source, R.id.include_tv_fee, "field 'tvIncludeFee'", TextView.class);
    target.tvIncludeAptId = Utils.findRequiredViewAsType(source, R.id.include_tv_apt_id, "field 'tvIncludeAptId'", TextView.class);
    target.tvIncludeAptTime = Utils.findRequiredViewAsType(source, R.id.include_tv_apt_time, "field 'tvIncludeAptTime'", TextView.class);
    target.tvIncludeDept = Utils.findRequiredViewAsType(source, R.id.include_tv_dept, "field 'tvIncludeDept'", TextView.class);
    target.tvIncludePayResult = Utils.findRequiredViewAsType(source, R.id.include_tv_pay_result, "field 'tvIncludePayResult'", TextView.class);
    target.tvIncludeAptTimeLeft = Utils.findRequiredViewAsType(source, R.id.include_tv_apt_time_left, "field 'tvIncludeAptTimeLeft'", TextView.class);
    target.llIncludeVideoTip = Utils.findRequiredViewAsType(source, R.id.include_ll_video_tip, "field 'llIncludeVideoTip'", LinearLayout.class);
    target.btnIncludeWait = Utils.findRequiredViewAsType(source, R.id.include_btn_wait, "field 'btnIncludeWait'", Button.class);
    target.includeTvTip = Utils.findRequiredViewAsType(source, R.id.include_tv_tip, "field 'includeTvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentSuccessActivity target = this.target;
    // Guards against a second unbind; the stored target is the only record that binding took
    // place.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding object no longer holds the activity.
    this.target = null;

    // Nulling each field drops the activity's references to its views. Any use of them after this
    // point sees null.
    target.rlBack = null;
    target.tvTitle = null;
    target.rlToDetail = null;
    target.tvFee = null;
    target.tvAptId = null;
    target.tvAptTime = null;
    target.tvDept = null;
    target.tvPayResult = null;
    target.tvAptTimeLeft = null;
    target.llVideoTip = null;
    target.btnWait = null;
    target.includeView = null;
    target.svAppointment = null;
    target.rlIncludeToDetail = null;
    target.tvIncludeFee = null;
    target.tvIncludeAptId = null;
    target.tvIncludeAptTime = null;
    target.tvIncludeDept = null;
    target.tvIncludePayResult = null;
    target.tvIncludeAptTimeLeft = null;
    target.llIncludeVideoTip = null;
    target.btnIncludeWait = null;
    target.includeTvTip = null;
  }
}
