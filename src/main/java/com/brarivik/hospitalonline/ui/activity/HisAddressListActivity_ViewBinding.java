/*
 * Connects HisAddressListActivity's view fields to views found in a layout, and sets its two color
 * fields from resources. unbind sets the view fields back to null and can run only once per
 * binding.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HisAddressListActivity_ViewBinding implements Unbinder {
  private HisAddressListActivity target;

  @UiThread
  public HisAddressListActivity_ViewBinding(HisAddressListActivity target) {
    // Uses the window's decor view as the root in which every view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HisAddressListActivity_ViewBinding(HisAddressListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has a different type.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rvHisAddress = Utils.findRequiredViewAsType(source, R.id.rv_his_address, "field 'rvHisAddress'", RecyclerView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    Context context = source.getContext();
    // Colors are resolved through the source view's context; unbind leaves these int fields as
    // they are.
    target.white = ContextCompat.getColor(context, R.color.white);
    target.gray = ContextCompat.getColor(context, R.color.gray_f9f9f9);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisAddressListActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvHisAddress = null;
    target.btnAdd = null;
    target.llRoot = null;
    target.refreshLayout = null;
  }
}
