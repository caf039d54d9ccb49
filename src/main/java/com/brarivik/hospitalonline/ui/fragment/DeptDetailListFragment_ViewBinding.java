/*
 * Binds the fragment's one RecyclerView from the given root view and clears it again in unbind,
 * after which the binding holds no target.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class DeptDetailListFragment_ViewBinding implements Unbinder {
  private DeptDetailListFragment target;

  public DeptDetailListFragment_ViewBinding(DeptDetailListFragment target, View source) {
    this.target = target;

    // Throws when the layout has no recyclerView id or it is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeptDetailListFragment target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
