/*
 * Connects the frequency dialog's four view fields to views in its layout and releases them again.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class DrugFrequencyDialog_ViewBinding implements Unbinder {
    private DrugFrequencyDialog target;

    public DrugFrequencyDialog_ViewBinding(DrugFrequencyDialog target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the layout lacks the id or the view has another
        // type.
        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.rvNum = Utils.findRequiredViewAsType(source, R.id.rv_num, "field 'rvNum'", RecyclerView.class);
        target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    }

    @Override
    public void unbind() {
        // target is cleared first, so a second unbind reaches the throw; afterwards the dialog's
        // view fields are null.
        DrugFrequencyDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlClose = null;
        target.rvNum = null;
        target.rvTime = null;
        target.btnConfirm = null;
    }
}
