/*
 * Binds tvTitle, rv and rlBack of MedicineExpenseListActivity from a root view by id and releases
 * them in unbind. Both are UI-thread only, and @CallSuper requires an override of unbind to call
 * super.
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

public class MedicineExpenseListActivity_ViewBinding implements Unbinder {
  private MedicineExpenseListActivity target;

  @UiThread
  public MedicineExpenseListActivity_ViewBinding(MedicineExpenseListActivity target) {
    // The decor view holds the content only after setContentView, so bind after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicineExpenseListActivity_ViewBinding(MedicineExpenseListActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, naming the quoted field; rv must be a
    // RecyclerView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicineExpenseListActivity target = this.target;
    // Bindings can be cleared only once, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rv = null;
    target.rlBack = null;
  }
}
