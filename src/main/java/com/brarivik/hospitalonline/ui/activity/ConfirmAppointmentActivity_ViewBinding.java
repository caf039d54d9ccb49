/*
 * Fills ConfirmAppointmentActivity's view fields by looking each one up by id under a root view.
 * It also resolves two step colours into int fields. The two-argument constructor does all the
 * work, and the one-argument constructor only supplies the window's decor view as that root.
 * unbind detaches the activity and nulls the 27 view fields again. It must be called at most once
 * per binding.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class ConfirmAppointmentActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value here marks the binding as already cleared.
   */
  private ConfirmAppointmentActivity target;

  public ConfirmAppointmentActivity_ViewBinding(ConfirmAppointmentActivity target) {
    // Delegates to the two-argument constructor with the decor view, so every lookup searches the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call needs its id present under source with a compatible type. The
   * quoted field name identifies which field failed if a lookup cannot be satisfied.
   */
  public ConfirmAppointmentActivity_ViewBinding(ConfirmAppointmentActivity target, View source) {
    this.target = target;

    // Header views: the back row and the title.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Step list, followed by the appointment summary fields for type, doctor name, doctor info,
    // time and fee.
    target.rvStep = Utils.findRequiredViewAsType(source, R.id.rv_step, "field 'rvStep'", RecyclerView.class);
    target.tvAppointmentType = Utils.findRequiredViewAsType(source, R.id.tv_appointment_type, "field 'tvAppointmentType'", TextView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorInfo = Utils.findRequiredViewAsType(source, R.id.tv_doctor_info, "field 'tvDoctorInfo'", TextView.class);
    target.tvAppointmentTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'tvAppointmentTime'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    // Patient section: the row for choosing the person, and that person's name, id card and phone
    // text views.
    target.rlChooseRegular = Utils.findRequiredViewAsType(source, R.id.rl_choose_regular, "field 'rlChooseRegular'", RelativeLayout.class);
    target.tvRegularName = Utils.findRequiredViewAsType(source, R.id.tv_regular_name, "field 'tvRegularName'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // Description input with its image list and its length counter.
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    target.tvDescLength = Utils.findRequiredViewAsType(source, R.id.tv_desc_length, "field 'tvDescLength'", TextView.class);
    // Scroll container, then the time-selection views, which include the outer ll_select_time_all
    // container.
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    target.llSelectTime = Utils.findRequiredViewAsType(source, R.id.ll_select_time, "field 'llSelectTime'", LinearLayout.class);
    target.llSelectTimeAll = Utils.findRequiredViewAsType(source, R.id.ll_select_time_all, "field 'llSelectTimeAll'", LinearLayout.class);
    // Remaining views, including the help input with its length counter and the ll_help container.
    target.tvRegularTag = Utils.findRequiredViewAsType(source, R.id.tv_regular_tag, "field 'tvRegularTag'", TextView.class);
    target.tvAddFix = Utils.findRequiredViewAsType(source, R.id.tv_add_fix, "field 'tvAddFix'", TextView.class);
    target.llEmrInfo = Utils.findRequiredViewAsType(source, R.id.ll_emr_info, "field 'llEmrInfo'", LinearLayout.class);
    target.etHelp = Utils.findRequiredViewAsType(source, R.id.et_help, "field 'etHelp'", EditText.class);
    target.tvHelpLength = Utils.findRequiredViewAsType(source, R.id.tv_help_length, "field 'tvHelpLength'", TextView.class);
    target.tvChildren = Utils.findRequiredViewAsType(source, R.id.tv_children, "field 'tvChildren'", TextView.class);
    target.llHelp = Utils.findRequiredViewAsType(source, R.id.ll_help, "field 'llHelp'", LinearLayout.class);

    // The colours are looked up through the root view's context, so the active theme and
    // configuration decide the resolved values.
    Context context = source.getContext();
    // Plain ints stored once at bind time; unbind does not reset them.
    target.colorStepFinish = ContextCompat.getColor(context, R.color.step_finish);
    target.colorStepUnFinish = ContextCompat.getColor(context, R.color.step_unfinish);
  }

  @Override
  public void unbind() {
    // Copies the field to a local so the activity can still be reached after this.target is
    // cleared just below.
    ConfirmAppointmentActivity target = this.target;
    // Calling unbind twice fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field in the same order it was bound, so the activity holds no views after
    // unbinding.
    target.rlBack = null;
    target.tvTitle = null;
    target.rvStep = null;
    target.tvAppointmentType = null;
    target.tvDoctorName = null;
    target.tvDoctorInfo = null;
    target.tvAppointmentTime = null;
    target.tvFee = null;
    target.rlChooseRegular = null;
    target.tvRegularName = null;
    target.tvIdcard = null;
    target.tvPhone = null;
    target.btnConfirm = null;
    target.etDesc = null;
    target.rvImg = null;
    target.tvDescLength = null;
    target.nsv = null;
    target.tvSelectTime = null;
    target.llSelectTime = null;
    target.llSelectTimeAll = null;
    target.tvRegularTag = null;
    target.tvAddFix = null;
    target.llEmrInfo = null;
    target.etHelp = null;
    target.tvHelpLength = null;
    target.tvChildren = null;
    target.llHelp = null;
  }
}
