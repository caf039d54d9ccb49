/*
 * Connects the screen's layout views to the fields of an AppointmentDetailActivity and later
 * releases them. The constructor looks up each view by resource id under a root view, casts it to
 * the field's declared type and stores it straight into the activity, then resolves one color
 * resource into an int field. The only state it keeps is the activity reference, which unbind uses
 * once to null every view field before dropping it. So the constructor must run before the
 * activity touches any bound field, and unbind may be called only once.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.MyCountdownView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Implements ButterKnife's Unbinder so the owner can release all the view references with a single
 * unbind call.
 */
public class AppointmentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbinding; a null value marks the bindings as already
   * cleared.
   */
  private AppointmentDetailActivity target;

  /**
   * Uses the window's decor view as the lookup root, so each id is searched across the whole
   * window. The window must already have its content set, or the required lookups below find
   * nothing and throw.
   */
  @UiThread
  public AppointmentDetailActivity_ViewBinding(AppointmentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any given root, which lets callers limit the search to a subtree. Every lookup
   * below is required, so a missing id or a view of another class stops binding with an exception
   * whose message carries the quoted field description.
   */
  @UiThread
  public AppointmentDetailActivity_ViewBinding(AppointmentDetailActivity target, View source) {
    this.target = target;

    // Assignments go straight into the activity's fields, which therefore cannot be private. Each
    // lookup is independent of the others, so their order has no effect on the result.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAptId = Utils.findRequiredViewAsType(source, R.id.tv_apt_id, "field 'tvAptId'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvRegularName = Utils.findRequiredViewAsType(source, R.id.tv_regular_name, "field 'tvRegularName'", TextView.class);
    target.tvRegularInfo = Utils.findRequiredViewAsType(source, R.id.tv_regular_info, "field 'tvRegularInfo'", TextView.class);
    target.tvCertNo = Utils.findRequiredViewAsType(source, R.id.tv_certNo, "field 'tvCertNo'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAptTime = Utils.findRequiredViewAsType(source, R.id.tv_apt_time, "field 'tvAptTime'", TextView.class);
    target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tvDept'", TextView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.btnToWaitRoom = Utils.findRequiredViewAsType(source, R.id.btn_to_wait_room, "field 'btnToWaitRoom'", Button.class);
    // Bound without a type check because the field only needs a View, so the layout element at
    // this id may be of any view class.
    target.vBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'vBottom'");
    target.rlStatus = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rlStatus'", RelativeLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStatusNotice = Utils.findRequiredViewAsType(source, R.id.tv_status_notice, "field 'tvStatusNotice'", TextView.class);
    target.llDiagnoseInfo = Utils.findRequiredView(source, R.id.ll_diagnose_info, "field 'llDiagnoseInfo'");
    // Both diagnose containers are looked up unconditionally, so the layout must contain each of
    // them even if only one is meant to be visible.
    target.llNotDiagnoseInfo = Utils.findRequiredView(source, R.id.ll_not_diagnose_info, "field 'llNotDiagnoseInfo'");
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvDoctor = Utils.findRequiredViewAsType(source, R.id.tv_doctor, "field 'tvDoctor'", TextView.class);
    target.tvPatientCondition = Utils.findRequiredViewAsType(source, R.id.tv_patient_condition, "field 'tvPatientCondition'", TextView.class);
    target.tvAnamnesis = Utils.findRequiredViewAsType(source, R.id.tv_anamnesis, "field 'tvAnamnesis'", TextView.class);
    target.tvObstericalHistory = Utils.findRequiredViewAsType(source, R.id.tv_obsterical_history, "field 'tvObstericalHistory'", TextView.class);
    target.tvAllergyHistory = Utils.findRequiredViewAsType(source, R.id.tv_allergy_history, "field 'tvAllergyHistory'", TextView.class);
    target.tvFamilyHistory = Utils.findRequiredViewAsType(source, R.id.tv_family_history, "field 'tvFamilyHistory'", TextView.class);
    target.tvPersonalHabits = Utils.findRequiredViewAsType(source, R.id.tv_personal_habits, "field 'tvPersonalHabits'", TextView.class);
    // The RecyclerView is only located here; nothing in this binding sets its adapter or layout
    // manager.
    target.rvUploadImages = Utils.findRequiredViewAsType(source, R.id.rv_upload_images, "field 'rvUploadImages'", RecyclerView.class);
    target.tvFirstDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_first_diagnose, "field 'tvFirstDiagnose'", TextView.class);
    target.tvTreatmentOpinion = Utils.findRequiredViewAsType(source, R.id.tv_treatment_opinion, "field 'tvTreatmentOpinion'", TextView.class);
    target.tvDoctorSign = Utils.findRequiredViewAsType(source, R.id.tv_doctor_sign, "field 'tvDoctorSign'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvDescLength = Utils.findRequiredViewAsType(source, R.id.tv_desc_length, "field 'tvDescLength'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.tvUploadImages = Utils.findRequiredViewAsType(source, R.id.tv_upload_images, "field 'tvUploadImages'", TextView.class);
    // The three rating bars use the MaterialRatingBar library class, so the layout must declare
    // that class or a subclass at each of these ids.
    target.rbAttitude = Utils.findRequiredViewAsType(source, R.id.rb_attitude, "field 'rbAttitude'", MaterialRatingBar.class);
    target.rbTechology = Utils.findRequiredViewAsType(source, R.id.rb_technology, "field 'rbTechology'", MaterialRatingBar.class);
    target.rbEffect = Utils.findRequiredViewAsType(source, R.id.rb_effect, "field 'rbEffect'", MaterialRatingBar.class);
    target.btnSaveComment = Utils.findRequiredViewAsType(source, R.id.btn_save_comment, "field 'btnSaveComment'", Button.class);
    target.btnCheckMessages = Utils.findRequiredViewAsType(source, R.id.btn_check_messages, "field 'btnCheckMessages'", Button.class);
    target.ivAptType = Utils.findRequiredViewAsType(source, R.id.iv_apt_type, "field 'ivAptType'", ImageView.class);
    target.tvAptType = Utils.findRequiredViewAsType(source, R.id.tv_apt_type, "field 'tvAptType'", TextView.class);
    target.btnToChatRoom = Utils.findRequiredViewAsType(source, R.id.btn_to_chat_room, "field 'btnToChatRoom'", Button.class);
    target.tvOvercharge = Utils.findRequiredViewAsType(source, R.id.tv_overcharge, "field 'tvOvercharge'", TextView.class);
    target.llReOvercharge = Utils.findRequiredViewAsType(source, R.id.ll_re_overcharge, "field 'llReOvercharge'", LinearLayout.class);
    target.rlOvercharge = Utils.findRequiredViewAsType(source, R.id.rl_overcharge, "field 'rlOvercharge'", RelativeLayout.class);
    target.btnToOtherTime = Utils.findRequiredViewAsType(source, R.id.btn_to_other_time, "field 'btnToOtherTime'", Button.class);
    target.tvApplyForARefund = Utils.findRequiredViewAsType(source, R.id.tv_apply_for_a_refund, "field 'tvApplyForARefund'", TextView.class);
    // The cast requires the layout element at this id to be the app's MyCountdownView or a
    // subclass of it.
    target.cdvRemainingTime = Utils.findRequiredViewAsType(source, R.id.cdv_remaining_time, "field 'cdvRemainingTime'", MyCountdownView.class);
    target.tbOverdueTime = Utils.findRequiredViewAsType(source, R.id.tb_overdue_time, "field 'tbOverdueTime'", TableRow.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
    target.llRefund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'llRefund'", LinearLayout.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.tvCurrentMedicalHistory = Utils.findRequiredViewAsType(source, R.id.tv_current_medical_history, "field 'tvCurrentMedicalHistory'", TextView.class);
    target.tvMedicalHistory = Utils.findRequiredViewAsType(source, R.id.tv_medical_history, "field 'tvMedicalHistory'", TextView.class);
    target.tvWantHelp = Utils.findRequiredViewAsType(source, R.id.tv_want_help, "field 'tvWantHelp'", TextView.class);
    target.rlRegular = Utils.findRequiredViewAsType(source, R.id.rl_regular, "field 'rlRegular'", RelativeLayout.class);
    target.rvFirstDiagnose = Utils.findRequiredViewAsType(source, R.id.rv_first_diagnose, "field 'rvFirstDiagnose'", RecyclerView.class);
    target.tvPhysicals = Utils.findRequiredViewAsType(source, R.id.tv_physicals, "field 'tvPhysicals'", TextView.class);
    target.tvAuxiliaryResults = Utils.findRequiredViewAsType(source, R.id.tv_auxiliary_results, "field 'tvAuxiliaryResults'", TextView.class);
    target.tvDoctorSignTime = Utils.findRequiredViewAsType(source, R.id.tv_doctor_sign_time, "field 'tvDoctorSignTime'", TextView.class);

    // The color is resolved through the root view's context, so it follows that context's theme
    // and configuration. The result is a packed ARGB int copied into the field.
    Context context = source.getContext();
    target.white = ContextCompat.getColor(context, R.color.text_color_white);
  }

  /**
   * Fails fast on a second call: the target is read into a local and the field is nulled before
   * the views are cleared, so a repeated unbind throws IllegalStateException instead of silently
   * doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    AppointmentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; the int in white keeps its value, since a primitive cannot hold
    // null. After this, any access to these fields through the activity gets null, so code must
    // not use them past unbind.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvAptId = null;
    target.tvCancel = null;
    target.tvRegularName = null;
    target.tvRegularInfo = null;
    target.tvCertNo = null;
    target.tvIdcard = null;
    target.tvPhone = null;
    target.tvTime = null;
    target.tvAptTime = null;
    target.tvDept = null;
    target.tvDoctorName = null;
    target.tvFee = null;
    target.btnToWaitRoom = null;
    target.vBottom = null;
    target.rlStatus = null;
    target.tvStatus = null;
    target.tvStatusNotice = null;
    target.llDiagnoseInfo = null;
    target.llNotDiagnoseInfo = null;
    target.tvStartTime = null;
    target.tvDoctor = null;
    target.tvPatientCondition = null;
    target.tvAnamnesis = null;
    target.tvObstericalHistory = null;
    target.tvAllergyHistory = null;
    target.tvFamilyHistory = null;
    target.tvPersonalHabits = null;
    target.rvUploadImages = null;
    target.tvFirstDiagnose = null;
    target.tvTreatmentOpinion = null;
    target.tvDoctorSign = null;
    target.etComment = null;
    target.tvDescLength = null;
    target.llComment = null;
    target.tvUploadImages = null;
    target.rbAttitude = null;
    target.rbTechology = null;
    target.rbEffect = null;
    target.btnSaveComment = null;
    target.btnCheckMessages = null;
    target.ivAptType = null;
    target.tvAptType = null;
    target.btnToChatRoom = null;
    target.tvOvercharge = null;
    target.llReOvercharge = null;
    target.rlOvercharge = null;
    target.btnToOtherTime = null;
    target.tvApplyForARefund = null;
    target.cdvRemainingTime = null;
    target.tbOverdueTime = null;
    target.tvRefundReason = null;
    target.llRefund = null;
    target.llReply = null;
    target.tvReply = null;
    target.tvCurrentMedicalHistory = null;
    target.tvMedicalHistory = null;
    target.tvWantHelp = null;
    target.rlRegular = null;
    target.rvFirstDiagnose = null;
    target.tvPhysicals = null;
    target.tvAuxiliaryResults = null;
    target.tvDoctorSignTime = null;
  }
}
