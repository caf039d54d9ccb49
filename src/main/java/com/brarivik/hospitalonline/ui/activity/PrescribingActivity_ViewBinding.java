/*
 * Binds PrescribingActivity's three view fields to their views by id and clears them again on
 * unbind; the one-argument constructor searches the activity window's decor view.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class PrescribingActivity_ViewBinding implements Unbinder {
  private PrescribingActivity target;

  public PrescribingActivity_ViewBinding(PrescribingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrescribingActivity_ViewBinding(PrescribingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.rvPrescribing = Utils.findRequiredViewAsType(source, R.id.rv_prescribing, "field 'rvPrescribing'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PrescribingActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlBack = null;
    target.rvPrescribing = null;
  }
}
