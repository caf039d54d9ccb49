/*
 * Binds the six views PersonEvaluationActivity uses to its fields by resource ID, and clears those
 * fields again on unbind.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class PersonEvaluationActivity_ViewBinding implements Unbinder {
  private PersonEvaluationActivity target;

  public PersonEvaluationActivity_ViewBinding(PersonEvaluationActivity target) {
    // Searches the window's decor view, so binding must happen after setContentView has attached
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, naming the field, if the ID is missing from the layout or the view has a
   * different class.
   */
  public PersonEvaluationActivity_ViewBinding(PersonEvaluationActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlQuestionFollowUp = Utils.findRequiredViewAsType(source, R.id.rl_question_follow_up, "field 'rlQuestionFollowUp'", RelativeLayout.class);
    target.rlQuestionReturnVisit = Utils.findRequiredViewAsType(source, R.id.rl_question_return_visit, "field 'rlQuestionReturnVisit'", RelativeLayout.class);
    target.rlQuestionReturnOutpatient = Utils.findRequiredViewAsType(source, R.id.rl_question_return_outpatient, "field 'rlQuestionReturnOutpatient'", RelativeLayout.class);
    target.rlQuestionFeedback = Utils.findRequiredViewAsType(source, R.id.rl_question_feedback, "field 'rlQuestionFeedback'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PersonEvaluationActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rlQuestionFollowUp = null;
    target.rlQuestionReturnVisit = null;
    target.rlQuestionReturnOutpatient = null;
    target.rlQuestionFeedback = null;
  }
}
