/*
 * Shows a modal picker with two payment rows, normal and health, and reports the row the user taps
 * to an OnDialogClickListener. Callers create it with builder() and display it with showDialog,
 * which also stores the listener. onCreateView inflates the layout and binds the view fields.
 * onViewCreated wires throttled row clicks that first call the listener and then move the
 * highlight to the tapped row. onDestroyView releases the bindings again.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class PaySelectDialog extends DialogFragment {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_normal)
    RelativeLayout rlNormal;
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    /**
     * ivNormal and ivHealth are RelativeLayouts, not ImageViews; each is the marker that is
     * visible only on the selected row.
     */
    @BindView(R.id.rl_normal_iv)
    RelativeLayout ivNormal;
    @BindView(R.id.rl_health)
    RelativeLayout rlHealth;
    @BindView(R.id.tv_health)
    TextView tvHealth;
    @BindView(R.id.rl_health_iv)
    RelativeLayout ivHealth;

    /**
     * grayText and blueText hold resolved color ints: blueText styles the selected row's label and
     * grayText the other row's label.
     */
    @BindColor(R.color.color_666666)
    int grayText;
    @BindColor(R.color.color_4964e8)
    int blueText;
    @BindDrawable(R.drawable.pay_right_image)
    Drawable payRight;
    /**
     * whiteBg is the background of the unselected row and blueBg the background of the selected
     * one; each click handler swaps them between the rows.
     */
    @BindDrawable(R.drawable.shape_pay_text_white_bg)
    Drawable whiteBg;
    @BindDrawable(R.drawable.shape_pay_text_blue_bg)
    Drawable blueBg;

    protected View rootView; // 缓存Fragment view
    /**
     * Set by ButterKnife.bind in onCreateView and used once in onDestroyView, because a second
     * unbind on the same binding throws.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        getDialog().setCanceledOnTouchOutside(false);
        rootView = inflater.inflate(R.layout.view_pay_dialog_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // A transparent window background leaves the layout's own shapes as the only visible edges
        // of the dialog.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The back key and outside touches don't dismiss it, so dismissal is left to the close
        // icon and the listener's code.
        setCancelable(false);
        ivClose.setOnClickListener(v -> dismiss());
        // throttleFirst lets the first click through and drops later clicks on the same row for
        // one second, so taps at 0 ms and 400 ms give one callback. The listener runs before the
        // restyling, and the row still highlights when no listener is set.
        RxView.clicks(rlNormal).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(
                        o -> {
                            if (onDialogClickListener != null)
                                onDialogClickListener.onNormalClick(getDialog());
                            tvNormal.setTextColor(blueText);
                            rlNormal.setBackground(blueBg);
                            ivNormal.setVisibility(View.VISIBLE);
                            tvHealth.setTextColor(grayText);
                            rlHealth.setBackground(whiteBg);
                            ivHealth.setVisibility(View.GONE);
                        }
                );
        // Mirror of the normal-row handler with the styles reversed, so exactly one row looks
        // selected after either click.
        RxView.clicks(rlHealth).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(
                        o -> {
                            if (onDialogClickListener != null)
                                onDialogClickListener.onHealthClick(getDialog());
                            tvNormal.setTextColor(grayText);
                            rlNormal.setBackground(whiteBg);
                            ivNormal.setVisibility(View.GONE);
                            tvHealth.setTextColor(blueText);
                            rlHealth.setBackground(blueBg);
                            ivHealth.setVisibility(View.VISIBLE);
                        }
                );

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so those fields are usable only between onCreateView
        // and this point.
        unbinder.unbind();
    }

    /**
     * The listener is read only when a row is clicked, so setting it right after show() still
     * takes effect. The method returns this so callers can chain calls.
     */
    public PaySelectDialog showDialog(FragmentManager fragmentManager, OnDialogClickListener onDialogClickListener) {
        show(fragmentManager, null);
        setOnDialogClickListener(onDialogClickListener);
        return this;
    }

    /**
     * Returns a plain new instance with no arguments Bundle, so all setup goes through showDialog.
     */
    public static PaySelectDialog builder() {
        return new PaySelectDialog();
    }

    /**
     * Each callback gets the fragment's Dialog, which lets the implementer dismiss it; the dialog
     * cannot be cancelled by back or outside touches.
     */
    public interface OnDialogClickListener {
        void onNormalClick(Dialog dialog);

        void onHealthClick(Dialog dialog);
    }

    protected OnDialogClickListener onDialogClickListener;

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
}
