/*
 * Assigns the eight views of RiskFactorsActivity, looked up by id: three TextViews, three
 * RecyclerViews, a back layout and a confirm button. unbind sets each one back to null. A view
 * missing from the layout, or of another type, makes the lookup fail with the field name in the
 * message, so the ids here and in the layout must stay in step.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class RiskFactorsActivity_ViewBinding implements Unbinder {
  private RiskFactorsActivity target;

  public RiskFactorsActivity_ViewBinding(RiskFactorsActivity target) {
    // Uses the window's decor view as the search root, so any view in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public RiskFactorsActivity_ViewBinding(RiskFactorsActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.rvFactorPh = Utils.findRequiredViewAsType(source, R.id.rv_factor_ph, "field 'rvFactorPh'", RecyclerView.class);
    target.rvRefactorHis1 = Utils.findRequiredViewAsType(source, R.id.rv_refactor_his1, "field 'rvRefactorHis1'", RecyclerView.class);
    target.tvOtherHis1 = Utils.findRequiredViewAsType(source, R.id.tv_other_his1, "field 'tvOtherHis1'", TextView.class);
    target.rvRefactorHis2 = Utils.findRequiredViewAsType(source, R.id.rv_refactor_his2, "field 'rvRefactorHis2'", RecyclerView.class);
    target.tvOtherHis2 = Utils.findRequiredViewAsType(source, R.id.tv_other_his2, "field 'tvOtherHis2'", TextView.class);
  }

  @Override
  public void unbind() {
    RiskFactorsActivity target = this.target;
    // Clearing target first makes any second unbind hit the check above and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds the views after unbinding.
    target.tvTitle = null;
    target.rlBack = null;
    target.btnConfirm = null;
    target.rvFactorPh = null;
    target.rvRefactorHis1 = null;
    target.tvOtherHis1 = null;
    target.rvRefactorHis2 = null;
    target.tvOtherHis2 = null;
  }
}
