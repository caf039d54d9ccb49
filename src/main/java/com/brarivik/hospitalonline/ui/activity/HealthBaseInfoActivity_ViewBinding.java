/*
 * Connects each bound view field of HealthBaseInfoActivity to its view by id, and clears those
 * fields again on unbind. The one-argument constructor searches the activity's window decor view,
 * while the two-argument one searches a given root. unbind nulls every field the constructor set
 * and may run only once per binding.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class HealthBaseInfoActivity_ViewBinding implements Unbinder {
  private HealthBaseInfoActivity target;

  public HealthBaseInfoActivity_ViewBinding(HealthBaseInfoActivity target) {
    // The decor view is the window's top-level view, so the lookups cover the whole content
    // layout. That layout must already be set on the activity when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType looks each id up under source and casts the view to the field's type.
   * The quoted field name appears in the error raised when the view is missing or has the wrong
   * type.
   */
  public HealthBaseInfoActivity_ViewBinding(HealthBaseInfoActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
    target.etHigh = Utils.findRequiredViewAsType(source, R.id.et_high, "field 'etHigh'", EditText.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    target.etLength = Utils.findRequiredViewAsType(source, R.id.et_length, "field 'etLength'", EditText.class);
    target.tvBmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'tvBmi'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HealthBaseInfoActivity target = this.target;
    // A second call finds target already cleared and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvSex = null;
    target.etAge = null;
    target.etHigh = null;
    target.etWeight = null;
    target.etLength = null;
    target.tvBmi = null;
    target.btnConfirm = null;
    target.llRoot = null;
  }
}
