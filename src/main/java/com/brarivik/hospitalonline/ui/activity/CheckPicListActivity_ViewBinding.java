/*
 * Finds the four views that CheckPicListActivity declares, by id, and stores them in its fields;
 * unbind sets them back to null. Each lookup is required, so the layout must contain tv_title,
 * rl_back, recycler and viewpager with matching types.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.VerticalViewPager;

public class CheckPicListActivity_ViewBinding implements Unbinder {
  private CheckPicListActivity target;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public CheckPicListActivity_ViewBinding(CheckPicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckPicListActivity_ViewBinding(CheckPicListActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", VerticalViewPager.class);
  }

  @Override
  public void unbind() {
    CheckPicListActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlBack = null;
    target.recycler = null;
    target.viewPager = null;
  }
}
