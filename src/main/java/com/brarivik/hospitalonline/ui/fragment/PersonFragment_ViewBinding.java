/*
 * Connects PersonFragment's @BindView fields to the views in an inflated layout, then disconnects
 * them. The constructor looks up each id in source and assigns it to the matching field on target,
 * and unbind later sets each of those fields back to null. The Unbinder holds target between the
 * two calls, so unbind works only once per binding.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class PersonFragment_ViewBinding implements Unbinder {
  private PersonFragment target;

  /**
   * Utils.findRequiredViewAsType throws an IllegalStateException naming the field when an id is
   * missing from source or the view is not of the requested class. Because of this, a layout
   * without any one of these ids fails at bind time, not later on first use.
   */
  public PersonFragment_ViewBinding(PersonFragment target, View source) {
    this.target = target;

    target.rlMainTopBg = Utils.findRequiredViewAsType(source, R.id.rl_main_top_bg, "field 'rlMainTopBg'", RelativeLayout.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", ImageView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvAppointmentCount = Utils.findRequiredViewAsType(source, R.id.tv_appointment_count, "field 'tvAppointmentCount'", TextView.class);
    target.tvPrescriptionCount = Utils.findRequiredViewAsType(source, R.id.tv_prescription_count, "field 'tvPrescriptionCount'", TextView.class);
    target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tvMessageCount'", TextView.class);
    target.rlPersonInfo = Utils.findRequiredViewAsType(source, R.id.rl_person_info, "field 'rlPersonInfo'", RelativeLayout.class);
    target.rlRegularList = Utils.findRequiredViewAsType(source, R.id.rl_regular_list, "field 'rlRegularList'", RelativeLayout.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.rlPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
    target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
    target.rlHistoryAppointment = Utils.findRequiredViewAsType(source, R.id.rl_history_appointment, "field 'rlHistoryAppointment'", RelativeLayout.class);
    target.rlCheck = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rlCheck'", RelativeLayout.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.rlHelp = Utils.findRequiredViewAsType(source, R.id.rl_help, "field 'rlHelp'", RelativeLayout.class);
    target.rlUpdate = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    target.rlExit = Utils.findRequiredViewAsType(source, R.id.rl_exit, "field 'rlExit'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // These two fields are declared as plain View, so findRequiredView is used with no cast. Any
    // view type in the layout is accepted for these ids.
    target.llAppointmentRecord = Utils.findRequiredView(source, R.id.ll_appointment_record, "field 'llAppointmentRecord'");
    target.llPrescription = Utils.findRequiredView(source, R.id.ll_prescription, "field 'llPrescription'");
    target.rlRealName = Utils.findRequiredViewAsType(source, R.id.rl_real_name, "field 'rlRealName'", RelativeLayout.class);
    target.rlMSg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'rlMSg'", LinearLayout.class);
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
    target.rlInhospital = Utils.findRequiredViewAsType(source, R.id.rl_inhospital, "field 'rlInhospital'", RelativeLayout.class);
    target.rlInvoice = Utils.findRequiredViewAsType(source, R.id.rl_invoice, "field 'rlInvoice'", RelativeLayout.class);
  }

  /**
   * Clears every bound field so the fragment holds no views after its layout is gone. The views
   * from the same constructor are nulled here.
   */
  @Override
  public void unbind() {
    PersonFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled. The local copy is what the following
    // assignments write through.
    this.target = null;

    target.rlMainTopBg = null;
    target.ivHeadImg = null;
    target.tvPatientName = null;
    target.tvAppointmentCount = null;
    target.tvPrescriptionCount = null;
    target.tvMessageCount = null;
    target.rlPersonInfo = null;
    target.rlRegularList = null;
    target.rlAddress = null;
    target.rlPwd = null;
    target.rlOrder = null;
    target.rlHistoryAppointment = null;
    target.rlCheck = null;
    target.rlShare = null;
    target.rlHelp = null;
    target.rlUpdate = null;
    target.rlExit = null;
    target.tvVersion = null;
    target.llAppointmentRecord = null;
    target.llPrescription = null;
    target.rlRealName = null;
    target.rlMSg = null;
    target.rlHistory = null;
    target.rlInhospital = null;
    target.rlInvoice = null;
  }
}
