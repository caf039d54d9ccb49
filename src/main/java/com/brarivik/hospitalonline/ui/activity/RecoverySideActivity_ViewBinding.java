/*
 * Finds the back area and title view of a RecoverySideActivity by id and assigns them to its
 * fields, then nulls those fields on unbind. When no root view is passed, the window's decor view
 * is searched, so the content view must be set first. A second unbind throws
 * IllegalStateException.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class RecoverySideActivity_ViewBinding implements Unbinder {
    private RecoverySideActivity target;

    public RecoverySideActivity_ViewBinding(RecoverySideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecoverySideActivity_ViewBinding(RecoverySideActivity target, View source) {
        this.target = target;

        // A missing id or a view of a different class makes this lookup fail, and the quoted field
        // name appears in the error.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is nulled before the fields are cleared, so calling unbind twice throws rather
        // than clearing again.
        RecoverySideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.tvTitle = null;
    }
}
