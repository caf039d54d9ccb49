/*
 * Fills the three view fields of EvaluationSurveyActivity by looking them up by id in a root view,
 * the window's decor view by default, and nulls them again in unbind. Calling unbind twice throws
 * IllegalStateException.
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
import com.brarivik.hospitalonline.ui.component.NoScrollViewPager;

public class EvaluationSurveyActivity_ViewBinding implements Unbinder {
  private EvaluationSurveyActivity target;

  @UiThread
  public EvaluationSurveyActivity_ViewBinding(EvaluationSurveyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationSurveyActivity_ViewBinding(EvaluationSurveyActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of the wrong type stops binding with an
    // exception that names the field.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.vpQuestionnaire = Utils.findRequiredViewAsType(source, R.id.vp_questionnaire, "field 'vpQuestionnaire'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationSurveyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call reaches the exception above.
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.vpQuestionnaire = null;
  }
}
