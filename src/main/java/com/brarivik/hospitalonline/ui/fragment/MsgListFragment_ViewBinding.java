/*
 * Attaches a MsgListFragment to its inflated layout and later detaches it. The constructor looks
 * up six required views by id, casts each to its field type and assigns it to the fragment, then
 * loads the normal and selected multi-select drawables from the source view's context. unbind
 * clears the six view fields and drops the target, so it may run only once per binding.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.utils.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgListFragment_ViewBinding implements Unbinder {
  private MsgListFragment target;

  public MsgListFragment_ViewBinding(MsgListFragment target, View source) {
    this.target = target;

    // Each quoted field name only labels the exception thrown when the id is absent from source or
    // the view there has another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", SlideRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_all_select, "field 'llSelect'", LinearLayout.class);
    target.ivAllSelect = Utils.findRequiredViewAsType(source, R.id.iv_all_select, "field 'ivAllSelect'", ImageView.class);

    Context context = source.getContext();
    target.normal = ContextCompat.getDrawable(context, R.drawable.icon_evaluation_multi_normal);
    target.select = ContextCompat.getDrawable(context, R.drawable.icon_evaluation_multi_selected);
  }

  @Override
  public void unbind() {
    MsgListFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refreshLayout = null;
    target.rlDelete = null;
    target.tvDelete = null;
    target.llSelect = null;
    target.ivAllSelect = null;
  }
}
