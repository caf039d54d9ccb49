/*
 * Connects HealthArchivesActivity's three @BindView fields to the layout's rl_back, title and list
 * views, and nulls them again in unbind. When no view is passed, the window decor view is used as
 * the root.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class HealthArchivesActivity_ViewBinding implements Unbinder {
  private HealthArchivesActivity target;

  public HealthArchivesActivity_ViewBinding(HealthArchivesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthArchivesActivity_ViewBinding(HealthArchivesActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Throws if the rv id is missing or is not a RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HealthArchivesActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rv = null;
  }
}
