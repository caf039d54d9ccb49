/*
 * Looks up the title, list, refresh layout and back button by id and assigns them into the
 * appointment history activity's fields. unbind nulls all four. Each lookup is required, so a
 * missing id fails during binding instead of producing a null field later.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HistoryAppointmentListActivity_ViewBinding implements Unbinder {
  private HistoryAppointmentListActivity target;

  public HistoryAppointmentListActivity_ViewBinding(HistoryAppointmentListActivity target) {
    // Uses the window's decor view as the root, which only works after the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryAppointmentListActivity_ViewBinding(HistoryAppointmentListActivity target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HistoryAppointmentListActivity target = this.target;
    // Guards against a second unbind. Nulling target before the fields makes any repeat call
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rv = null;
    target.refreshLayout = null;
    target.rlBack = null;
  }
}
