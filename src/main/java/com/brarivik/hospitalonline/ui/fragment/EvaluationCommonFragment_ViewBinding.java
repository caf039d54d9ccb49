/*
 * Binds the five views of EvaluationCommonFragment's layout to its fields by id in the constructor
 * and nulls them in unbind. Each findRequired call throws when the id is missing from the source
 * view or, for the typed calls, when the view has the wrong type.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class EvaluationCommonFragment_ViewBinding implements Unbinder {
  private EvaluationCommonFragment target;

  public EvaluationCommonFragment_ViewBinding(EvaluationCommonFragment target, View source) {
    this.target = target;

    target.tvQuestionnaire = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire, "field 'tvQuestionnaire'", TextView.class);
    target.llEvaluationContent = Utils.findRequiredViewAsType(source, R.id.ll_evaluation_content, "field 'llEvaluationContent'", LinearLayout.class);
    target.btnUp = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'btnUp'", Button.class);
    target.vMid = Utils.findRequiredView(source, R.id.v_mid, "field 'vMid'");
    target.btnDown = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'btnDown'", Button.class);
  }

  @Override
  public void unbind() {
    EvaluationCommonFragment target = this.target;
    // The first unbind nulls target, so a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestionnaire = null;
    target.llEvaluationContent = null;
    target.btnUp = null;
    target.vMid = null;
    target.btnDown = null;
  }
}
