/*
 * Finds each view that the activity declares with BindView in its layout, stores it in that field,
 * and sets the fields back to null on unbind. A missing id or a wrong view type makes
 * findRequiredViewAsType fail, and the message names the field. The one-argument constructor
 * searches the window's decor view.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class DrugReplenishActivity_ViewBinding implements Unbinder {
  private DrugReplenishActivity target;

  @UiThread
  public DrugReplenishActivity_ViewBinding(DrugReplenishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrugReplenishActivity_ViewBinding(DrugReplenishActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrugReplenishActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from keeping references to its views after
    // unbind.
    target.recyclerView = null;
    target.tvConfirm = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.rlBack = null;
  }
}
