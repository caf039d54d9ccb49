/*
 * Fills the dialog's annotated fields: it finds each view by id in the inflated root and resolves
 * the colors and drawables through that view's Context. On unbind it clears the view fields. The
 * constructor runs from the bind call in onCreateView, and unbind runs from onDestroyView. Setting
 * target to null marks the binding as used up.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class PaySelectDialog_ViewBinding implements Unbinder {
    private PaySelectDialog target;

    @UiThread
    public PaySelectDialog_ViewBinding(PaySelectDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent from the layout or has another view
        // type, and its message names the field.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.rlNormal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'rlNormal'", RelativeLayout.class);
        target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tvNormal'", TextView.class);
        target.ivNormal = Utils.findRequiredViewAsType(source, R.id.rl_normal_iv, "field 'ivNormal'", RelativeLayout.class);
        target.rlHealth = Utils.findRequiredViewAsType(source, R.id.rl_health, "field 'rlHealth'", RelativeLayout.class);
        target.tvHealth = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'tvHealth'", TextView.class);
        target.ivHealth = Utils.findRequiredViewAsType(source, R.id.rl_health_iv, "field 'ivHealth'", RelativeLayout.class);

        // Colors and drawables come from the root view's Context, so they follow that context's
        // theme and configuration.
        Context context = source.getContext();
        target.grayText = ContextCompat.getColor(context, R.color.color_666666);
        target.blueText = ContextCompat.getColor(context, R.color.color_4964e8);
        target.payRight = ContextCompat.getDrawable(context, R.drawable.pay_right_image);
        target.whiteBg = ContextCompat.getDrawable(context, R.drawable.shape_pay_text_white_bg);
        target.blueBg = ContextCompat.getDrawable(context, R.drawable.shape_pay_text_blue_bg);

    }

    @Override
    public void unbind() {
        PaySelectDialog target = this.target;
        // A null target means unbind already ran, and a second call fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are cleared; the color ints and drawables stay assigned on the
        // target.
        target.ivClose = null;
        target.rlNormal = null;
        target.tvNormal = null;
        target.ivNormal = null;
        target.rlHealth = null;
        target.tvHealth = null;
        target.ivHealth = null;

    }
}
