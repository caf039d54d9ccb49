/*
 * Binds TbsPdfReaderActivity's llRoot, rlBack and tvTitle to the views with the same ids,
 * searching the decor view when no root is given, and sets them to null in unbind. A lookup fails
 * at once when an id is absent or the view has the wrong type. A second unbind throws because
 * target is already null.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class TbsPdfReaderActivity_ViewBinding implements Unbinder {
  private TbsPdfReaderActivity target;

  public TbsPdfReaderActivity_ViewBinding(TbsPdfReaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TbsPdfReaderActivity_ViewBinding(TbsPdfReaderActivity target, View source) {
    this.target = target;

    // llRoot must exist, because initView adds the reader view to it.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TbsPdfReaderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.rlBack = null;
    target.tvTitle = null;
  }
}
