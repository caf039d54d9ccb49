/*
 * Binds the check expense activity's title, list and back views, and clears them on unbind.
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

public class CheckExpenseListActivity_ViewBinding implements Unbinder {
  private CheckExpenseListActivity target;

  @UiThread
  public CheckExpenseListActivity_ViewBinding(CheckExpenseListActivity target) {
    // The window's decor view is the search root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckExpenseListActivity_ViewBinding(CheckExpenseListActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this throw, so layout mismatches surface at
    // bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckExpenseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call hits the check above and throws.
    this.target = null;

    target.tvTitle = null;
    target.rv = null;
    target.rlBack = null;
  }
}
