/*
 * Connects the fragment's three view fields to views looked up by id in the given root. The
 * constructor fails if any of the three views is missing or has the wrong type. `unbind` sets the
 * fields back to null; callbacks that fire after that, such as request completions, must therefore
 * check them for null.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OutPatientListFragment_ViewBinding implements Unbinder {
  private OutPatientListFragment target;

  public OutPatientListFragment_ViewBinding(OutPatientListFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
  }

  @Override
  public void unbind() {
    OutPatientListFragment target = this.target;
    // `unbind` may be called only once; a second call throws because the target reference has
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refreshLayout = null;
    target.ivEmpty = null;
  }
}
