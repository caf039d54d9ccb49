/*
 * Binds the activity's twelve view fields to views found by id under a source view, and clears all
 * of them again on unbind. The activity reads these fields from initView onward, so binding must
 * happen before initView runs.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class DrugRecordDetailActivity_ViewBinding implements Unbinder {
  private DrugRecordDetailActivity target;

  /**
   * Without an explicit root view, the activity window's decor view is searched, which covers the
   * whole content layout.
   */
  public DrugRecordDetailActivity_ViewBinding(DrugRecordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrugRecordDetailActivity_ViewBinding(DrugRecordDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name appears in that message.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvDrugDate = Utils.findRequiredViewAsType(source, R.id.tv_drug_date, "field 'tvDrugDate'", TextView.class);
    target.rvRecordTitle = Utils.findRequiredViewAsType(source, R.id.rv_record_title, "field 'rvRecordTitle'", RecyclerView.class);
    target.rvRecordContent = Utils.findRequiredViewAsType(source, R.id.rv_record_content, "field 'rvRecordContent'", RecyclerView.class);
    target.tvDrugConclusion = Utils.findRequiredViewAsType(source, R.id.tv_drug_conclusion, "field 'tvDrugConclusion'", TextView.class);
    target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.rlSv = Utils.findRequiredViewAsType(source, R.id.rl_sv, "field 'rlSv'", RelativeLayout.class);
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DrugRecordDetailActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind is detected and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field is null, so any callback still touching these views must run
    // before unbind.
    target.rlBack = null;
    target.tvTitle = null;
    target.rlRight = null;
    target.ivRight = null;
    target.tvDrugDate = null;
    target.rvRecordTitle = null;
    target.rvRecordContent = null;
    target.tvDrugConclusion = null;
    target.tvEmptyContent = null;
    target.rlEmpty = null;
    target.rlSv = null;
    target.rlTips = null;
  }
}
