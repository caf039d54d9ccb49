/*
 * Finds each view that the activity declares with BindView in its layout, stores it in that field,
 * and clears the fields when unbound. The one-argument constructor searches the window's decor
 * view, and the two-argument constructor searches any given root. Every lookup uses
 * findRequiredViewAsType, which fails when the id is missing or the view has the wrong type. The
 * field name in the message points to the broken binding.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class DrugRecordDetailDateActivity_ViewBinding implements Unbinder {
  private DrugRecordDetailDateActivity target;

  @UiThread
  public DrugRecordDetailDateActivity_ViewBinding(DrugRecordDetailDateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view tree that contains these ids can serve as the root, not only the window.
   */
  @UiThread
  public DrugRecordDetailDateActivity_ViewBinding(DrugRecordDetailDateActivity target,
      View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrugRecordDetailDateActivity target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.rvDetail = null;
    target.llDate = null;
    target.llContent = null;
    target.tvEmptyContent = null;
    target.rlEmpty = null;
  }
}
