/*
 * Finds six views of a FeedActivity in a root view, assigns them to its fields, and sets them back
 * to null in unbind. With one argument, the window's decor view is the root. A missing id or a
 * view of the wrong type makes the required lookup fail while the binding is built.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class FeedActivity_ViewBinding implements Unbinder {
  private FeedActivity target;

  public FeedActivity_ViewBinding(FeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedActivity_ViewBinding(FeedActivity target, View source) {
    this.target = target;

    target.etFeed = Utils.findRequiredViewAsType(source, R.id.et_feed, "field 'etFeed'", EditText.class);
    target.tvFeedLength = Utils.findRequiredViewAsType(source, R.id.tv_feed_length, "field 'tvFeedLength'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedActivity target = this.target;
    // target doubles as a bound flag: after the first unbind it is null, and any further call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeed = null;
    target.tvFeedLength = null;
    target.btnCommit = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
  }
}
