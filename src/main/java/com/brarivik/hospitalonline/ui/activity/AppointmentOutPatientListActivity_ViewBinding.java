/*
 * Assigns AppointmentOutPatientListActivity's back button and title from a root view by id and
 * clears both in unbind; the one-argument constructor uses the decor view, so setContentView must
 * already have run.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class AppointmentOutPatientListActivity_ViewBinding implements Unbinder {
    private AppointmentOutPatientListActivity target;

    public AppointmentOutPatientListActivity_ViewBinding(AppointmentOutPatientListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AppointmentOutPatientListActivity_ViewBinding(AppointmentOutPatientListActivity target, View source) {
        this.target = target;

        // Throws with the quoted field name if the id is missing or the view has another class.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        AppointmentOutPatientListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any second unbind throw.
        this.target = null;

        target.rlBack = null;
        target.tvTitle = null;
    }
}
