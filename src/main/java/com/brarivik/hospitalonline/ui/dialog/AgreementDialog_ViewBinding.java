/*
 * Wires AgreementDialog's views and colors from an inflated view. The constructor looks up both
 * buttons by id, failing if either is missing or of the wrong type, and resolves the three color
 * resources through the view's context. unbind clears the view references once, and a second call
 * throws IllegalStateException.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class AgreementDialog_ViewBinding implements Unbinder {
    private AgreementDialog target;

    @UiThread
    public AgreementDialog_ViewBinding(AgreementDialog target, View source) {
        this.target = target;

        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        Context context = source.getContext();
        target.blue = ContextCompat.getColor(context, R.color.blue_4a71e8);
        target.white = ContextCompat.getColor(context, R.color.text_color_white);
        target.red = ContextCompat.getColor(context, R.color.text_color_red);
    }

    @Override
    public void unbind() {
        AgreementDialog target = this.target;
        // target is nulled just below, so it marks whether unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are cleared; the color ints keep their resolved values.
        target.tvCancel = null;
        target.tvConfirm = null;
    }
}
