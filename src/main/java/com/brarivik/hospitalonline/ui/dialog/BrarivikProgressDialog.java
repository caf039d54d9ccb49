/*
 * Shows a borderless, transparent loading dialog with an animated GIF and an optional message
 * line. Every constructor goes through the two-argument one, which runs init to set a title-less
 * window, inflate the layout, bind the image and text views and start the GIF. setMessage relies
 * on that binding having happened.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brarivik.hospitalonline.R;

public class BrarivikProgressDialog extends Dialog {

    @BindView(R.id.ig_loading)
    ImageView igLoading;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    /**
     * Default read by init; the cancelable constructor overwrites it only after init has already
     * run.
     */
    private boolean isCancelable = false;

    public BrarivikProgressDialog(Context context, int themeResId) {
        // A themeResId of 0 leaves the theme choice to Dialog's default.
        super(context, themeResId);
        init(context);
    }

    public BrarivikProgressDialog(Context context, boolean cancelable) {
        this(context, 0);
        isCancelable = cancelable;
        // init() already ran with the default, so apply the requested value here
        setCancelable(cancelable);
    }

    public BrarivikProgressDialog(Context context) {
        this(context, 0);
    }

    private void init(Context context) {
        this.setCancelable(isCancelable);
        Window window = getWindow();
        // Has to come before setContentView, because Android throws if a window feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
        ButterKnife.bind(this);
        // Clears the window frame so only the layout's own shapes show around the GIF.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        Glide.with(context).asGif().load(R.drawable.img_loading).into(igLoading);
    }

    public void setMessage(String message) {
        tvLoading.setText(message);
    }
}
