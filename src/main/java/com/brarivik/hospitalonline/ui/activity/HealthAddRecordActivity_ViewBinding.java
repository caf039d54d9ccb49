/*
 * Connects HealthAddRecordActivity's @BindView fields to views in the layout and clears them
 * again. The two-argument constructor looks up each id in the given root view and assigns the
 * result to the matching field. The one-argument form uses the activity's window decor view as
 * that root. unbind sets every field back to null and may be called only once.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class HealthAddRecordActivity_ViewBinding implements Unbinder {
  private HealthAddRecordActivity target;

  public HealthAddRecordActivity_ViewBinding(HealthAddRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthAddRecordActivity_ViewBinding(HealthAddRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so a layout mismatch shows up here rather than as a later null.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rvSymptoms = Utils.findRequiredViewAsType(source, R.id.rv_symptoms, "field 'rvSymptoms'", RecyclerView.class);
    target.rvPain = Utils.findRequiredViewAsType(source, R.id.rv_pain, "field 'rvPain'", RecyclerView.class);
    target.rvSymptomsTime = Utils.findRequiredViewAsType(source, R.id.rv_symptoms_time, "field 'rvSymptomsTime'", RecyclerView.class);
    target.rvReason = Utils.findRequiredViewAsType(source, R.id.rv_reason, "field 'rvReason'", RecyclerView.class);
    target.rvSituation = Utils.findRequiredViewAsType(source, R.id.rv_situation, "field 'rvSituation'", RecyclerView.class);
    target.edNote = Utils.findRequiredViewAsType(source, R.id.ed_note, "field 'edNote'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.tvCountRight = Utils.findRequiredViewAsType(source, R.id.tv_count_right, "field 'tvCountRight'", TextView.class);
  }

  @Override
  public void unbind() {
    HealthAddRecordActivity target = this.target;
    // target is cleared first, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released once the activity no longer holds
    // them.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.rvSymptoms = null;
    target.rvPain = null;
    target.rvSymptomsTime = null;
    target.rvReason = null;
    target.rvSituation = null;
    target.edNote = null;
    target.btnConfirm = null;
    target.tvCountRight = null;
  }
}
