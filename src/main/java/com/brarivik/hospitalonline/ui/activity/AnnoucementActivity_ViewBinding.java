/*
 * Binds the nine views of the announcement screen into the fields of AnnoucementActivity, and
 * unbind sets them back to null. The one-argument constructor looks views up under the window's
 * decor view. The two-argument one looks them up under the view it is given.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class AnnoucementActivity_ViewBinding implements Unbinder {
  private AnnoucementActivity target;

  @UiThread
  public AnnoucementActivity_ViewBinding(AnnoucementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnnoucementActivity_ViewBinding(AnnoucementActivity target, View source) {
    this.target = target;

    // Every id must exist under source with the stated type. The quoted description names the
    // field if a lookup fails.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The ll_content LinearLayout goes into the field named wvContent, and the activity adds its
    // WebView to this container.
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'wvContent'", LinearLayout.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.llNotTitle = Utils.findRequiredViewAsType(source, R.id.ll_not_title, "field 'llNotTitle'", LinearLayout.class);
    target.tvNotTitleContent = Utils.findRequiredViewAsType(source, R.id.tv_not_title_content, "field 'tvNotTitleContent'", TextView.class);
    target.tvNotTitleTime = Utils.findRequiredViewAsType(source, R.id.tv_not_title_time, "field 'tvNotTitleTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnoucementActivity target = this.target;
    // unbind may run only once: the first call nulls target, so a second call reaches this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views once unbinding is done.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.wvContent = null;
    target.llView = null;
    target.llNotTitle = null;
    target.tvNotTitleContent = null;
    target.tvNotTitleTime = null;
  }
}
