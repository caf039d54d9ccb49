/*
 * Links RegularInfoActivity's view fields to the views found by id inside a source view, and reads
 * selectColor from colorPrimary through that view's context. The one-argument constructor uses the
 * window's decor view as the source, so the content layout must be set before the binding is made.
 * Each lookup fails if the id is missing or the view has the wrong type, and the error names the
 * field. unbind drops the target first, then clears the view fields, so a second call throws
 * IllegalStateException.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.CustomKeyboardEditText;

public class RegularInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind, where it is set to null to mark the bindings as
     * cleared.
     */
    private RegularInfoActivity target;

    public RegularInfoActivity_ViewBinding(RegularInfoActivity target) {
        // Uses the decor view, the window's root view, so every view in the content layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public RegularInfoActivity_ViewBinding(RegularInfoActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to exist under `source` and the view to be of the given
        // class; the quoted field name is used only in the error message.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", CustomKeyboardEditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCertNo = Utils.findRequiredViewAsType(source, R.id.et_cert_no, "field 'etCertNo'", TextView.class);
        target.ivMale = Utils.findRequiredViewAsType(source, R.id.iv_male, "field 'ivMale'", ImageView.class);
        target.rlMale = Utils.findRequiredViewAsType(source, R.id.rl_male, "field 'rlMale'", RelativeLayout.class);
        target.ivFemale = Utils.findRequiredViewAsType(source, R.id.iv_female, "field 'ivFemale'", ImageView.class);
        target.rlFemale = Utils.findRequiredViewAsType(source, R.id.rl_female, "field 'rlFemale'", RelativeLayout.class);
        target.rlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
        target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
        target.rlNation = Utils.findRequiredViewAsType(source, R.id.rl_nation, "field 'rlNation'", RelativeLayout.class);
        target.ivMarried = Utils.findRequiredViewAsType(source, R.id.iv_married, "field 'ivMarried'", ImageView.class);
        target.rlMarried = Utils.findRequiredViewAsType(source, R.id.rl_married, "field 'rlMarried'", RelativeLayout.class);
        target.ivSpinsterhood = Utils.findRequiredViewAsType(source, R.id.iv_spinsterhood, "field 'ivSpinsterhood'", ImageView.class);
        target.rlSpinsterhood = Utils.findRequiredViewAsType(source, R.id.rl_spinsterhood, "field 'rlSpinsterhood'", RelativeLayout.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
        target.tvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tvMale'", TextView.class);
        target.tvFemale = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'tvFemale'", TextView.class);
        target.tvMarried = Utils.findRequiredViewAsType(source, R.id.tv_married, "field 'tvMarried'", TextView.class);
        target.tvSpinsterhood = Utils.findRequiredViewAsType(source, R.id.tv_spinsterhood, "field 'tvSpinsterhood'", TextView.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        target.tvRealState = Utils.findRequiredViewAsType(source, R.id.tv_real_state, "field 'tvRealState'", TextView.class);
        target.rlRealName = Utils.findRequiredViewAsType(source, R.id.rl_real_name, "field 'rlRealName'", RelativeLayout.class);
        target.rlCertNo = Utils.findRequiredViewAsType(source, R.id.rl_cert_no, "field 'rlCertNo'", RelativeLayout.class);
        target.rlMarriedStatus = Utils.findRequiredViewAsType(source, R.id.rl_married_status, "field 'rlMarriedStatus'", RelativeLayout.class);
        target.tvSexChildren = Utils.findRequiredViewAsType(source, R.id.tv_sex_children, "field 'tvSexChildren'", TextView.class);

        // The color is resolved through the source view's context rather than being hard-coded.
        Context context = source.getContext();
        target.selectColor = ContextCompat.getColor(context, R.color.colorPrimary);

    }

    @Override
    public void unbind() {
        RegularInfoActivity target = this.target;
        // A second call finds `target` already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are cleared, so this binding no longer
        // keeps the activity.
        this.target = null;

        // Setting each view field to null lets the views be collected after unbinding; the int
        // fields selectColor and normalColor keep their values.
        target.rlBack = null;
        target.tvTitle = null;
        target.etName = null;
        target.etIdcard = null;
        target.etPhone = null;
        target.etCertNo = null;
        target.ivMale = null;
        target.rlMale = null;
        target.ivFemale = null;
        target.rlFemale = null;
        target.rlSex = null;
        target.tvNation = null;
        target.rlNation = null;
        target.ivMarried = null;
        target.rlMarried = null;
        target.ivSpinsterhood = null;
        target.rlSpinsterhood = null;
        target.btnSave = null;
        target.tvMale = null;
        target.tvFemale = null;
        target.tvMarried = null;
        target.tvSpinsterhood = null;
        target.tvBirthday = null;
        target.tvRealState = null;
        target.rlRealName = null;
        target.rlCertNo = null;
        target.rlMarriedStatus = null;
        target.tvSexChildren = null;

    }
}
