/*
 * Binds the views of a RealNameActivity to its fields by resource id, and clears those fields
 * again on unbind. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each required view under the given root and casts it to the field's type.
 * The binding holds the activity only until unbind, so unbind can succeed once per binding.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class RealNameActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is null after unbind, which is how a repeated unbind is detected.
     */
    private RealNameActivity target;

    public RealNameActivity_ViewBinding(RealNameActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's content
        // layout can be found under it; the content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public RealNameActivity_ViewBinding(RealNameActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // text names the field in that error message.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.igIdcardFront = Utils.findRequiredViewAsType(source, R.id.ig_idcard_front, "field 'igIdcardFront'", ImageView.class);
        target.igIdcardBack = Utils.findRequiredViewAsType(source, R.id.ig_idcard_back, "field 'igIdcardBack'", ImageView.class);
        target.igHelp = Utils.findRequiredViewAsType(source, R.id.ig_help, "field 'igHelp'", ImageView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        target.etEmergencyContact = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact, "field 'etEmergencyContact'", EditText.class);
        target.etEmergencyContactPhone = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact_phone, "field 'etEmergencyContactPhone'", EditText.class);
        target.llEmergency = Utils.findRequiredViewAsType(source, R.id.ll_emergency, "field 'llEmergency'", LinearLayout.class);
        target.svRealName = Utils.findRequiredViewAsType(source, R.id.sv_real_name, "field 'svRealName'", NestedScrollView.class);
        target.llConfirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RealNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The held reference is cleared before the fields are, so a second unbind finds null and
        // throws instead of running again.
        this.target = null;

        target.rlBack = null;
        target.tvTitle = null;
        target.igIdcardFront = null;
        target.igIdcardBack = null;
        target.igHelp = null;
        target.btnConfirm = null;
        target.etEmergencyContact = null;
        target.etEmergencyContactPhone = null;
        target.llEmergency = null;
        target.svRealName = null;
        target.llConfirm = null;
    }
}
