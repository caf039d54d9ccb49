/*
 * Assigns seven views of a FeedbackDetailActivity, found in a root view, to its fields and clears
 * them on unbind. The one-argument constructor takes the window's decor view as the root. The
 * lookups are required, so a layout that lacks one of these ids, or has a different view type for
 * it, makes construction fail.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class FeedbackDetailActivity_ViewBinding implements Unbinder {
  private FeedbackDetailActivity target;

  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target) {
    // The decor view contains the content view, so the layout must be set before this binding is
    // built.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvFeedTime = Utils.findRequiredViewAsType(source, R.id.tv_feed_time, "field 'tvFeedTime'", TextView.class);
    target.tvFeedContent = Utils.findRequiredViewAsType(source, R.id.tv_feed_content, "field 'tvFeedContent'", TextView.class);
    target.tvBackTime = Utils.findRequiredViewAsType(source, R.id.tv_back_time, "field 'tvBackTime'", TextView.class);
    target.tvBackContent = Utils.findRequiredViewAsType(source, R.id.tv_back_content, "field 'tvBackContent'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackDetailActivity target = this.target;
    // Once unbind has run, target is null and any further unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvFeedTime = null;
    target.tvFeedContent = null;
    target.tvBackTime = null;
    target.tvBackContent = null;
  }
}
