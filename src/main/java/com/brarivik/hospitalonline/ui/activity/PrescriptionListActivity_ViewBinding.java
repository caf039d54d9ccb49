/*
 * Looks up the prescription list screen's back button, title, refresh layout and recycler view by
 * id into PrescriptionListActivity's fields, and nulls them on unbind. Every lookup is required,
 * so the layout must be set before binding.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PrescriptionListActivity_ViewBinding implements Unbinder {
  private PrescriptionListActivity target;

  @UiThread
  public PrescriptionListActivity_ViewBinding(PrescriptionListActivity target) {
    // Searches from the window's decor view, so it finds any view in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescriptionListActivity_ViewBinding(PrescriptionListActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view class fails here with an error naming the quoted field.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.slRefresh = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'slRefresh'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescriptionListActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.slRefresh = null;
    target.rv = null;
  }
}
