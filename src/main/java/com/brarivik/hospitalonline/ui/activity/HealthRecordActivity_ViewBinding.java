/*
 * ButterKnife binding for HealthRecordActivity. The constructor looks up the seven views by id and
 * stores them in the activity's fields, and unbind nulls them again.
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

public class HealthRecordActivity_ViewBinding implements Unbinder {
  private HealthRecordActivity target;

  /**
   * Uses the window's decor view as the search root, so every id must be in the activity's
   * content.
   */
  public HealthRecordActivity_ViewBinding(HealthRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthRecordActivity_ViewBinding(HealthRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or the view is not of the
    // requested class; the quoted field name appears in that error.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFrontDay = Utils.findRequiredViewAsType(source, R.id.tv_front_day, "field 'tvFrontDay'", TextView.class);
    target.tvCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'tvCurrentDay'", TextView.class);
    target.tvNextDay = Utils.findRequiredViewAsType(source, R.id.tv_next_day, "field 'tvNextDay'", TextView.class);
    target.rvRecordList = Utils.findRequiredViewAsType(source, R.id.rv_record_list, "field 'rvRecordList'", RecyclerView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
  }

  @Override
  public void unbind() {
    HealthRecordActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvFrontDay = null;
    target.tvCurrentDay = null;
    target.tvNextDay = null;
    target.rvRecordList = null;
    target.btnAdd = null;
  }
}
