/*
 * Fills QuestionListActivity's title, back, six section containers and recycler fields from a
 * layout root and clears them in unbind. The one-argument constructor binds against the window's
 * decor view, so the content layout must be set first, and all nine ids must exist in it.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class QuestionListActivity_ViewBinding implements Unbinder {
    private QuestionListActivity target;

    public QuestionListActivity_ViewBinding(QuestionListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QuestionListActivity_ViewBinding(QuestionListActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name in its message if the id is absent or the
        // view is not of the stated class, so every section container must be present even though
        // only one is shown.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.viewUseGuide = Utils.findRequiredViewAsType(source, R.id.view_use_guide, "field 'viewUseGuide'", RelativeLayout.class);
        target.viewAptQuestionList = Utils.findRequiredViewAsType(source, R.id.view_apt_question_list, "field 'viewAptQuestionList'", RelativeLayout.class);
        target.viewDiagnoseQuestionList = Utils.findRequiredViewAsType(source, R.id.view_diagnose_question_list, "field 'viewDiagnoseQuestionList'", RelativeLayout.class);
        target.viewAccountQuestionList = Utils.findRequiredViewAsType(source, R.id.view_account_question_list, "field 'viewAccountQuestionList'", RelativeLayout.class);
        target.viewOtherQuestionList = Utils.findRequiredViewAsType(source, R.id.view_other_question_list, "field 'viewOtherQuestionList'", RelativeLayout.class);
        target.viewAgreement = Utils.findRequiredViewAsType(source, R.id.view_agreement, "field 'viewAgreement'", RelativeLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        QuestionListActivity target = this.target;
        // Nulling this.target before the fields makes any later unbind call throw instead of
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All nine view fields are set to null, so the activity no longer holds these views after
        // unbinding.
        target.tvTitle = null;
        target.rlBack = null;
        target.viewUseGuide = null;
        target.viewAptQuestionList = null;
        target.viewDiagnoseQuestionList = null;
        target.viewAccountQuestionList = null;
        target.viewOtherQuestionList = null;
        target.viewAgreement = null;
        target.recycler = null;
    }
}
