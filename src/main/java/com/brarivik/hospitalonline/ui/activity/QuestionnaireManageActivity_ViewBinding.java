/*
 * Binds the questionnaire menu's back button, title and three entry rows into
 * QuestionnaireManageActivity's fields, and nulls them on unbind. Lookups are required, so the
 * layout must be set first.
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

public class QuestionnaireManageActivity_ViewBinding implements Unbinder {
  private QuestionnaireManageActivity target;

  @UiThread
  public QuestionnaireManageActivity_ViewBinding(QuestionnaireManageActivity target) {
    // Searches from the window's decor view, so any view in the content is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionnaireManageActivity_ViewBinding(QuestionnaireManageActivity target, View source) {
    this.target = target;

    // An absent id, or a view not of the given class, fails with an error naming the quoted field.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlDepression = Utils.findRequiredViewAsType(source, R.id.rl_depression, "field 'rlDepression'", RelativeLayout.class);
    target.rlAnxiety = Utils.findRequiredViewAsType(source, R.id.rl_anxiety, "field 'rlAnxiety'", RelativeLayout.class);
    target.rlStudent = Utils.findRequiredViewAsType(source, R.id.rl_student, "field 'rlStudent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionnaireManageActivity target = this.target;
    // The first unbind clears target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rlDepression = null;
    target.rlAnxiety = null;
    target.rlStudent = null;
  }
}
