/*
 * Binds the four views X5WebActivity needs by id from a source view and resolves its two theme
 * colors from that view's context. The one-argument constructor uses the activity's window decor
 * view as the source. Each lookup is required and typed, so a missing or mistyped view fails
 * during binding rather than later.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.tencent.smtt.sdk.WebView;

import me.jingbin.progress.WebProgress;

public class X5WebActivity_ViewBinding implements Unbinder {
  private X5WebActivity target;

  @UiThread
  public X5WebActivity_ViewBinding(X5WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public X5WebActivity_ViewBinding(X5WebActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    target.webProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'webProgress'", WebProgress.class);
    Context context = source.getContext();
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    target.colorPrimaryDark = ContextCompat.getColor(context, R.color.colorPrimaryDark);
  }

  @Override
  @CallSuper
  public void unbind() {
    X5WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.wv = null;
    target.webProgress = null;
  }
}
