/*
 * Assigns ApplyFARefundDialog2's six views from a root view, each found by id and required to
 * exist with the stated type. The one-argument constructor uses the dialog window's decor view as
 * that root. It therefore finds the views only after the content layout has been set, as init does
 * before binding. unbind nulls all six fields once, and any further call throws
 * IllegalStateException.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class ApplyFARefundDialog2_ViewBinding implements Unbinder {
    private ApplyFARefundDialog2 target;

    @UiThread
    public ApplyFARefundDialog2_ViewBinding(ApplyFARefundDialog2 target) {
        // The lookups below succeed only if the dialog's content layout is already in this window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyFARefundDialog2_ViewBinding(ApplyFARefundDialog2 target, View source) {
        this.target = target;

        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.rgCause = Utils.findRequiredViewAsType(source, R.id.rg_cause, "field 'rgCause'", RadioGroup.class);
        target.etOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'etOther'", EditText.class);
        target.tvEtOtherCount = Utils.findRequiredViewAsType(source, R.id.tv_et_other_count, "field 'tvEtOtherCount'", TextView.class);
        target.llEtOther = Utils.findRequiredViewAsType(source, R.id.ll_et_other, "field 'llEtOther'", LinearLayout.class);
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    }

    @Override
    public void unbind() {
        ApplyFARefundDialog2 target = this.target;
        // target is cleared just below, so it marks whether unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlClose = null;
        target.rgCause = null;
        target.etOther = null;
        target.tvEtOtherCount = null;
        target.llEtOther = null;
        // After this call the dialog's view fields are null, so its click and text handlers must
        // not run again.
        target.btnCommit = null;
    }
}
