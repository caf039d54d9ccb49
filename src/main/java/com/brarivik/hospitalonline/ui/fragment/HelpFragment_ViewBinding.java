/*
 * Binds HelpFragment's six RelativeLayout fields, from rlUserGuide through rlRegisterAgreement, to
 * the views with matching ids in the given root view; each lookup fails if the id is missing or
 * the view is not a RelativeLayout. unbind can run only once: it nulls target and then each of the
 * six fields, and a second call throws.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class HelpFragment_ViewBinding implements Unbinder {
  private HelpFragment target;

  public HelpFragment_ViewBinding(HelpFragment target, View source) {
    this.target = target;

    // The quoted field name is the label used in the error raised when this id is not found.
    target.rlUserGuide = Utils.findRequiredViewAsType(source, R.id.rl_user_guide, "field 'rlUserGuide'", RelativeLayout.class);
    target.rlAboutApt = Utils.findRequiredViewAsType(source, R.id.rl_about_apt, "field 'rlAboutApt'", RelativeLayout.class);
    target.rlAboutDiagnose = Utils.findRequiredViewAsType(source, R.id.rl_about_diagnose, "field 'rlAboutDiagnose'", RelativeLayout.class);
    target.rlAboutAccount = Utils.findRequiredViewAsType(source, R.id.rl_about_account, "field 'rlAboutAccount'", RelativeLayout.class);
    target.rlOtherQuestion = Utils.findRequiredViewAsType(source, R.id.rl_other_question, "field 'rlOtherQuestion'", RelativeLayout.class);
    target.rlRegisterAgreement = Utils.findRequiredViewAsType(source, R.id.rl_register_agreement, "field 'rlRegisterAgreement'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HelpFragment target = this.target;
    // Throws when unbind has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlUserGuide = null;
    target.rlAboutApt = null;
    target.rlAboutDiagnose = null;
    target.rlAboutAccount = null;
    target.rlOtherQuestion = null;
    target.rlRegisterAgreement = null;
  }
}
