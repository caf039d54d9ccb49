/*
 * Connects the views in ChatMessageActivity's layout to its fields by resource id, and clears
 * those fields again when unbind is called.
 */
package com.brarivik.hospitalonline.uikit.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class ChatMessageActivity_ViewBinding implements Unbinder {
  private ChatMessageActivity target;

  @UiThread
  public ChatMessageActivity_ViewBinding(ChatMessageActivity target) {
    // The one-argument form searches from the window's decor view, so the whole window is the
    // lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatMessageActivity_ViewBinding(ChatMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the message
    // names the field involved.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.message_fragment_container, "field 'container'", LinearLayout.class);
    target.slid = Utils.findRequiredViewAsType(source, R.id.slid, "field 'slid'", SlidingPaneLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.message_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null; several of its handlers check tvTime,
    // tvTitle, rlBack or slid for null before use.
    target.tvTitle = null;
    target.rlBack = null;
    target.rlTime = null;
    target.tvTime = null;
    target.llTip = null;
    target.container = null;
    target.slid = null;
    target.tvTips = null;
  }
}
