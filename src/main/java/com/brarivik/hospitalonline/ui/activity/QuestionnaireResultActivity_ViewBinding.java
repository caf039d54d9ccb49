/*
 * Binds the result screen's back button, title and result text into QuestionnaireResultActivity's
 * fields, and clears them on unbind. Every lookup is required.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class QuestionnaireResultActivity_ViewBinding implements Unbinder {
  private QuestionnaireResultActivity target;

  @UiThread
  public QuestionnaireResultActivity_ViewBinding(QuestionnaireResultActivity target) {
    // Uses the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionnaireResultActivity_ViewBinding(QuestionnaireResultActivity target, View source) {
    this.target = target;

    // Missing or wrongly typed views fail here with an error naming the quoted field.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionnaireResultActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvResult = null;
  }
}
