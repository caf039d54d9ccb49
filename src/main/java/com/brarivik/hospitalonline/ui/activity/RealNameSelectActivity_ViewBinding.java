/*
 * Looks up four view fields of RealNameSelectActivity by id under a root view and sets them to
 * null again in unbind. The single-argument constructor uses the window's decor view as that root.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class RealNameSelectActivity_ViewBinding implements Unbinder {
  private RealNameSelectActivity target;

  public RealNameSelectActivity_ViewBinding(RealNameSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealNameSelectActivity_ViewBinding(RealNameSelectActivity target, View source) {
    this.target = target;

    // ivIdcard is bound to the id iv_idcrd, the same id its @BindView declares.
    target.ivIdcard = Utils.findRequiredViewAsType(source, R.id.iv_idcrd, "field 'ivIdcard'", ImageView.class);
    target.ivHealth = Utils.findRequiredViewAsType(source, R.id.iv_health, "field 'ivHealth'", ImageView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RealNameSelectActivity target = this.target;
    // A second unbind throws, because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIdcard = null;
    target.ivHealth = null;
    target.rlBack = null;
    target.tvTitle = null;
  }
}
