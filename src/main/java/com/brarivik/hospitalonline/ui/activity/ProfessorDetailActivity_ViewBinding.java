/*
 * Connects ProfessorDetailActivity's view fields to views in its layout by id, and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root view. Both assign every field in turn. A missing id or a view of the
 * wrong type throws, and the error message names the field. unbind may run only once: it drops the
 * activity reference and nulls each field, and a second call throws IllegalStateException.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.TagTextView;

public class ProfessorDetailActivity_ViewBinding implements Unbinder {
  private ProfessorDetailActivity target;

  public ProfessorDetailActivity_ViewBinding(ProfessorDetailActivity target) {
    // The decor view is the window's root, so every view in the content layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public ProfessorDetailActivity_ViewBinding(ProfessorDetailActivity target, View source) {
    this.target = target;

    // The quoted string is used only in the error message when the id is absent or has another
    // type.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvProfessorName = Utils.findRequiredViewAsType(source, R.id.tv_professor_name, "field 'tvProfessorName'", TextView.class);
    target.tvProfessorPosition = Utils.findRequiredViewAsType(source, R.id.tv_professor_position, "field 'tvProfessorPosition'", TextView.class);
    target.tvProfessorFwtd = Utils.findRequiredViewAsType(source, R.id.tv_professor_fwtd, "field 'tvProfessorFwtd'", TextView.class);
    target.tvProfessorZljs = Utils.findRequiredViewAsType(source, R.id.tv_professor_zljs, "field 'tvProfessorZljs'", TextView.class);
    target.tvProfessorZglx = Utils.findRequiredViewAsType(source, R.id.tv_professor_zglx, "field 'tvProfessorZglx'", TextView.class);
    target.tvProfessorText = Utils.findRequiredViewAsType(source, R.id.tv_professor_text, "field 'tvProfessorText'", TextView.class);
    target.tvProfessorVideo = Utils.findRequiredViewAsType(source, R.id.tv_professor_video, "field 'tvProfessorVideo'", TextView.class);
    target.ivProfessor = Utils.findRequiredViewAsType(source, R.id.iv_professor, "field 'ivProfessor'", ImageView.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    // TagTextView is checked as the exact binding type, so the activity can call its
    // setContentAndTag method.
    target.tvDoctorSkill = Utils.findRequiredViewAsType(source, R.id.tv_doctor_skill, "field 'tvDoctorSkill'", TagTextView.class);
    target.tvDoctorInfo = Utils.findRequiredViewAsType(source, R.id.tv_doctor_info, "field 'tvDoctorInfo'", TagTextView.class);
    target.ivFocusOn = Utils.findRequiredViewAsType(source, R.id.iv_focus_on, "field 'ivFocusOn'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProfessorDetailActivity target = this.target;
    // A second unbind finds target already null and fails instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later unbind call hits the check above.
    this.target = null;

    // Nulling each field means the activity keeps no references to these views after unbinding.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvProfessorName = null;
    target.tvProfessorPosition = null;
    target.tvProfessorFwtd = null;
    target.tvProfessorZljs = null;
    target.tvProfessorZglx = null;
    target.tvProfessorText = null;
    target.tvProfessorVideo = null;
    target.ivProfessor = null;
    target.llText = null;
    target.llVideo = null;
    target.tvDoctorSkill = null;
    target.tvDoctorInfo = null;
    target.ivFocusOn = null;
  }
}
