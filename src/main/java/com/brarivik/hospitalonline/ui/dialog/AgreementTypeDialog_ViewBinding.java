/*
 * Assigns AgreementTypeDialog's two buttons, header image and agreement scroll view from an
 * inflated view. Each one is found by id and must exist with the stated type. unbind nulls all
 * four fields once and throws IllegalStateException if it is called again.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class AgreementTypeDialog_ViewBinding implements Unbinder {
    private AgreementTypeDialog target;

    @UiThread
    public AgreementTypeDialog_ViewBinding(AgreementTypeDialog target, View source) {
        this.target = target;

        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnCommit'", Button.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
        target.svAgreement = Utils.findRequiredViewAsType(source, R.id.sv_agreement, "field 'svAgreement'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        AgreementTypeDialog target = this.target;
        // target is cleared just below, so it marks whether unbind has already run and makes a
        // second call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnCommit = null;
        target.btnCancel = null;
        target.ivTop = null;
        target.svAgreement = null;
    }
}
