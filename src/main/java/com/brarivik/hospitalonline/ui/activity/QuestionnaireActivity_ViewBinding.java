/*
 * Connects QuestionnaireActivity's four view fields to views found by id under a root view; the
 * root is the window's decor view when none is given. findRequiredViewAsType throws if a view is
 * missing or has the wrong type. unbind nulls those fields and drops the target reference.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.NoScrollViewPager;

public class QuestionnaireActivity_ViewBinding implements Unbinder {
  private QuestionnaireActivity target;

  public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.vpQuestionnaire = Utils.findRequiredViewAsType(source, R.id.vp_questionnaire, "field 'vpQuestionnaire'", NoScrollViewPager.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuestionnaireActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.vpQuestionnaire = null;
    target.ivHeadImg = null;
  }
}
