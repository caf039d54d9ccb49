/*
 * Connects an EvaluationPreFragment to its layout: the constructor finds the content text view and
 * the confirm button in the given root view and stores them in the fragment's fields, and unbind
 * later sets both fields back to null.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class EvaluationPreFragment_ViewBinding implements Unbinder {
  private EvaluationPreFragment target;

  public EvaluationPreFragment_ViewBinding(EvaluationPreFragment target, View source) {
    this.target = target;

    target.tvEvaluationContent = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_content, "field 'tvEvaluationContent'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    EvaluationPreFragment target = this.target;
    // A second unbind call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEvaluationContent = null;
    target.btnConfirm = null;
  }
}
