/*
 * Binds the title, back button, drag grid and right-hand text views of AllFuncActivity into its
 * fields, and unbind clears them. The one-argument constructor searches from the window's decor
 * view. The two-argument one searches under the view it is given.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.utils.widget.DragGridView;

public class AllFuncActivity_ViewBinding implements Unbinder {
  private AllFuncActivity target;

  @UiThread
  public AllFuncActivity_ViewBinding(AllFuncActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllFuncActivity_ViewBinding(AllFuncActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    // The view under all_func_dragGridView must be a DragGridView, or the lookup fails naming
    // field 'gridView'.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.all_func_dragGridView, "field 'gridView'", DragGridView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllFuncActivity target = this.target;
    // unbind works only once: the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlBack = null;
    target.gridView = null;
    target.tvRight = null;
  }
}
