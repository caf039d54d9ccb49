/*
 * Binds ModifyDialog's six text views by id from the given source view, and unbind clears those
 * references on the dialog.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class ModifyDialog_ViewBinding implements Unbinder {
    private ModifyDialog target;

    public ModifyDialog_ViewBinding(ModifyDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not a TextView, naming the field
        // in the message.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        ModifyDialog target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTip = null;
        target.tvName = null;
        target.tvIdcard = null;
        target.tvSex = null;
        target.tvCancel = null;
        target.tvConfirm = null;
    }
}
