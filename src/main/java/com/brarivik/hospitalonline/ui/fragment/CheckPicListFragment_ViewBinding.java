/*
 * Binds the three views of CheckPicListFragment from its layout and clears them again on unbind.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CheckPicListFragment_ViewBinding implements Unbinder {
  private CheckPicListFragment target;

  public CheckPicListFragment_ViewBinding(CheckPicListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pic_recycler, "field 'recyclerView'", RecyclerView.class);
    target.btnUpload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'btnUpload'", Button.class);
  }

  @Override
  public void unbind() {
    CheckPicListFragment target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.btnUpload = null;
  }
}
