/*
 * Looks up the four views that HistoryServiceActivity uses by their ids and assigns them to its
 * fields; on unbind it sets those fields back to null. findRequiredViewAsType fails when a view is
 * missing or has the wrong type. The one-argument constructor searches the window's decor view.
 * The target reference is dropped before the fields are cleared, so a second unbind call finds it
 * null and throws IllegalStateException.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryServiceActivity_ViewBinding implements Unbinder {
  private HistoryServiceActivity target;

  public HistoryServiceActivity_ViewBinding(HistoryServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryServiceActivity_ViewBinding(HistoryServiceActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HistoryServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.rlBack = null;
  }
}
