/*
 * Finds the list, refresh layout, back button and title of the live history screen by id and
 * stores them in the activity's fields. unbind clears all four. Each lookup is required, so a
 * missing or mistyped view fails at binding time rather than leaving a null field.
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

public class HistoryLiveListActivity_ViewBinding implements Unbinder {
  private HistoryLiveListActivity target;

  public HistoryLiveListActivity_ViewBinding(HistoryLiveListActivity target) {
    // Relies on the decor view, so it must be called after the activity has set its content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryLiveListActivity_ViewBinding(HistoryLiveListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryLiveListActivity target = this.target;
    // Clearing target first means a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlBack = null;
    target.tvTitle = null;
  }
}
