/*
 * Connects EvaluationAllFragment's view fields to an inflated layout. The constructor looks up
 * each id under source and assigns it, and unbind sets the same fields back to null. ButterKnife's
 * findRequiredView methods throw if an id is missing, and the AsType variants also throw if the
 * view has the wrong class, so a layout change that drops or retypes one of these ids fails at
 * bind time.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class EvaluationAllFragment_ViewBinding implements Unbinder {
    private EvaluationAllFragment target;

    /**
     * Called on the UI thread with the fragment and its inflated root view. It fills the fields
     * that initView later uses.
     */
    @UiThread
    public EvaluationAllFragment_ViewBinding(EvaluationAllFragment target, View source) {
        this.target = target;

        target.tvQuestionnaire = Utils.findRequiredViewAsType(source, R.id.tv_questionnaire, "field 'tvQuestionnaire'", TextView.class);
        target.rvSelectArea = Utils.findRequiredViewAsType(source, R.id.rv_select_area, "field 'rvSelectArea'", RecyclerView.class);
        target.rvEvaluation = Utils.findRequiredViewAsType(source, R.id.rv_evaluation, "field 'rvEvaluation'", RecyclerView.class);
        target.btnUp = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'btnUp'", Button.class);
        // This field is a plain View, so it is looked up without a type check.
        target.vMid = Utils.findRequiredView(source, R.id.v_mid, "field 'vMid'");
        target.btnDown = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'btnDown'", Button.class);
        target.evEvaluationName = Utils.findRequiredViewAsType(source, R.id.ev_evaluation_name, "field 'evEvaluationName'", EditText.class);
        target.tvCountRight = Utils.findRequiredViewAsType(source, R.id.tv_count_right, "field 'tvCountRight'", TextView.class);
        target.llEvEvaluationName = Utils.findRequiredViewAsType(source, R.id.ll_ev_evaluation_name, "field 'llEvEvaluationName'", LinearLayout.class);
    }

    /**
     * Subclasses that override this must call super, so all of these fields are cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        EvaluationAllFragment target = this.target;
        // Because target is cleared before the fields, a second unbind throws instead of quietly
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvQuestionnaire = null;
        target.rvSelectArea = null;
        target.rvEvaluation = null;
        target.btnUp = null;
        target.vMid = null;
        target.btnDown = null;
        target.evEvaluationName = null;
        target.tvCountRight = null;
        target.llEvEvaluationName = null;
    }
}
