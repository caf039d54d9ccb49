/*
 * Fills QrCodeActivity's title, back and image fields from a layout root and clears them again in
 * unbind; the one-argument constructor binds against the window's decor view, so the layout must
 * already be set.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class QrCodeActivity_ViewBinding implements Unbinder {
    private QrCodeActivity target;

    public QrCodeActivity_ViewBinding(QrCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QrCodeActivity_ViewBinding(QrCodeActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup fail, with the quoted field
        // name in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    }

    @Override
    public void unbind() {
        QrCodeActivity target = this.target;
        // A second unbind throws because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rlBack = null;
        target.ivQrcode = null;
    }
}
