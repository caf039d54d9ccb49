/*
 * Binds each view field of WaitingRoomFragment to its view by id when constructed, and clears
 * those fields when unbound.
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

public class WaitingRoomFragment_ViewBinding implements Unbinder {
  private WaitingRoomFragment target;

  /**
   * Each lookup fails with an error naming the field if its id is missing from the source view or
   * has the wrong type, so the layout must contain every id listed.
   */
  public WaitingRoomFragment_ViewBinding(WaitingRoomFragment target, View source) {
    this.target = target;

    target.tvRegularName = Utils.findRequiredViewAsType(source, R.id.tv_regular_name, "field 'tvRegularName'", TextView.class);
    target.llOtherRegular = Utils.findRequiredViewAsType(source, R.id.ll_other_regular, "field 'llOtherRegular'", LinearLayout.class);
    target.rlRegularInfo = Utils.findRequiredViewAsType(source, R.id.rl_regular_info, "field 'rlRegularInfo'", RelativeLayout.class);
    target.tvAptId = Utils.findRequiredViewAsType(source, R.id.tv_apt_id, "field 'tvAptId'", TextView.class);
    target.ivDoctorImg = Utils.findRequiredViewAsType(source, R.id.iv_doctor_img, "field 'ivDoctorImg'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorInfo = Utils.findRequiredViewAsType(source, R.id.tv_doctor_info, "field 'tvDoctorInfo'", TextView.class);
    target.tvAptTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_apt_time_left, "field 'tvAptTimeLeft'", TextView.class);
    target.tvAptTime = Utils.findRequiredViewAsType(source, R.id.tv_apt_time, "field 'tvAptTime'", TextView.class);
    target.tvWaitNotice = Utils.findRequiredViewAsType(source, R.id.tv_wait_notice, "field 'tvWaitNotice'", TextView.class);
    target.tvCurrentSeqLeft = Utils.findRequiredViewAsType(source, R.id.tv_current_seq_left, "field 'tvCurrentSeqLeft'", TextView.class);
    target.tvCurrentSeq = Utils.findRequiredViewAsType(source, R.id.tv_current_seq, "field 'tvCurrentSeq'", TextView.class);
    target.tvMySeqLeft = Utils.findRequiredViewAsType(source, R.id.tv_my_seq_left, "field 'tvMySeqLeft'", TextView.class);
    target.tvMySeq = Utils.findRequiredViewAsType(source, R.id.tv_my_seq, "field 'tvMySeq'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvChatInterrupt = Utils.findRequiredViewAsType(source, R.id.tv_chat_interrupt, "field 'tvChatInterrupt'", TextView.class);
    target.tvDeptDocName = Utils.findRequiredViewAsType(source, R.id.tv_dept_doc_name, "field 'tvDeptDocName'", TextView.class);
    target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rlHint'", RelativeLayout.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    // This uses findRequiredView without a type check, because vMid is declared as a plain View.
    target.vMid = Utils.findRequiredView(source, R.id.v_mid, "field 'vMid'");
  }

  @Override
  public void unbind() {
    WaitingRoomFragment target = this.target;
    // A second unbind call throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to its views once they are unbound, so
    // it must not touch them afterwards.
    target.tvRegularName = null;
    target.llOtherRegular = null;
    target.rlRegularInfo = null;
    target.tvAptId = null;
    target.ivDoctorImg = null;
    target.tvDoctorName = null;
    target.tvDoctorInfo = null;
    target.tvAptTimeLeft = null;
    target.tvAptTime = null;
    target.tvWaitNotice = null;
    target.tvCurrentSeqLeft = null;
    target.tvCurrentSeq = null;
    target.tvMySeqLeft = null;
    target.tvMySeq = null;
    target.tvStart = null;
    target.tvCancel = null;
    target.tvChatInterrupt = null;
    target.tvDeptDocName = null;
    target.rlHint = null;
    target.ivHint = null;
    target.llNotice = null;
    target.vMid = null;
  }
}
