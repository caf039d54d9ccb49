/*
 * Fills DrugMangeActivity's three view fields from the window by resource id and clears them again
 * in unbind(), which may be called only once.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class DrugMangeActivity_ViewBinding implements Unbinder {
  private DrugMangeActivity target;

  /**
   * Searches from the decor view, so the activity's content layout must already be set.
   */
  public DrugMangeActivity_ViewBinding(DrugMangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrugMangeActivity_ViewBinding(DrugMangeActivity target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming the quoted field if an id is missing or its view has
    // the wrong type.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DrugMangeActivity target = this.target;
    // A null target means unbind() has already run, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rv = null;
  }
}
