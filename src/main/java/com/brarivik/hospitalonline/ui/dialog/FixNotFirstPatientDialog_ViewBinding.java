/*
 * Connects the patient dialog's five view fields to views in its layout and clears them on unbind.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class FixNotFirstPatientDialog_ViewBinding implements Unbinder {
    private FixNotFirstPatientDialog target;

    public FixNotFirstPatientDialog_ViewBinding(FixNotFirstPatientDialog target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws with the field name in the message, so the
        // layout must contain all five views with these types.
        target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", MaterialEditText.class);
        target.etHospitalCardNo = Utils.findRequiredViewAsType(source, R.id.et_hospital_card_no, "field 'etHospitalCardNo'", MaterialEditText.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.tvPass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tvPass'", TextView.class);
    }

    @Override
    public void unbind() {
        FixNotFirstPatientDialog target = this.target;
        // A second unbind throws because target was nulled by the first; after unbind the dialog's
        // view fields are null and must not be touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etIdcard = null;
        target.etHospitalCardNo = null;
        target.ivDelete = null;
        target.tvConfirm = null;
        target.tvPass = null;
    }
}
