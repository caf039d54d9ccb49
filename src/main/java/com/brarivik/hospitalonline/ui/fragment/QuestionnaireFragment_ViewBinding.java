/*
 * Links QuestionnaireFragment's seven view fields to views in the inflated layout by id, and
 * releases them on unbind. Each lookup goes through ButterKnife's required-view helpers, which
 * throw when the id is missing, and the typed helpers also throw on a type mismatch. The
 * description string names the field in that error.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class QuestionnaireFragment_ViewBinding implements Unbinder {
  private QuestionnaireFragment target;

  public QuestionnaireFragment_ViewBinding(QuestionnaireFragment target, View source) {
    this.target = target;

    target.tvQuestionnaire = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire, "field 'tvQuestionnaire'", TextView.class);
    target.llSelectArea = Utils.findRequiredViewAsType(source, R.id.ll_select_area, "field 'llSelectArea'", RecyclerView.class);
    target.btnUp = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'btnUp'", Button.class);
    // vBottom is a plain View, so it is found without a type check.
    target.vBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'vBottom'");
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.tvInsContent = Utils.findRequiredViewAsType(source, R.id.tv_ins_content, "field 'tvInsContent'", TextView.class);
    target.llIns = Utils.findRequiredViewAsType(source, R.id.ll_ins, "field 'llIns'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuestionnaireFragment target = this.target;
    // Unbinding is allowed once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the fragment reference before clearing its fields.
    this.target = null;

    target.tvQuestionnaire = null;
    target.llSelectArea = null;
    target.btnUp = null;
    target.vBottom = null;
    target.btnCommit = null;
    target.tvInsContent = null;
    target.llIns = null;
  }
}
