/*
 * Shows a dialog where the user picks one of two options, "normal" or "health", and reports each
 * pick to a listener. onCreateView inflates the layout with no title bar and a transparent window
 * background. onViewCreated binds the two option rows and turns their clicks into throttled
 * streams. Each accepted click first calls the listener with the hosting Dialog, then restyles
 * both rows so only the tapped one looks selected. Callers normally create it with builder() and
 * then call showDialog, which shows the fragment and stores the listener.
 */
package com.brarivik.base_module.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.brarivik.base_module.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class PaySelectDialog extends DialogFragment {
    protected OnDialogClickListener onDialogClickListener;
    protected View rootView;

    RelativeLayout rlNormal, rlHealth, ivNormal, ivHealth;
    TextView tvNormal, tvHealth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before the window's content is set, which the
        // DialogFragment has not done yet during onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        rootView = inflater.inflate(R.layout.view_pay_dialog_layout, container, false);
        // A transparent window lets the layout's own rounded shapes show without the default
        // dialog frame; requireNonNull throws at once if the dialog has no window.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return rootView;
    }

    @Override
     public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        // Together with setCanceledOnTouchOutside(false), back presses and outside taps no longer
        // close the dialog. Only the close icon and code holding the Dialog passed to the listener
        // can dismiss it.
        setCancelable(false);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        rlNormal = view.findViewById(R.id.rl_normal);
        tvNormal = view.findViewById(R.id.tv_normal);
        ivNormal = view.findViewById(R.id.rl_normal_iv);
        rlHealth = view.findViewById(R.id.rl_health);
        tvHealth = view.findViewById(R.id.tv_health);
        ivHealth = view.findViewById(R.id.rl_health_iv);
        // throttleFirst passes only the first click in each one-second window, so taps at 0 ms and
        // 400 ms give one callback. The listener is read at click time, so a listener set after
        // show() is still used.
        RxView.clicks(rlNormal).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (onDialogClickListener != null) {
                onDialogClickListener.onNormalClick(getDialog());
            }
            // The tapped row gets blue text, the blue background and its indicator. The other row
            // is reset to grey text, the white background and a hidden indicator, so after any tap
            // exactly one row looks selected; before the first tap the look comes from the layout.
            tvNormal.setTextColor(Color.parseColor("#4964E8"));
            rlNormal.setBackground(getResources().getDrawable(R.drawable.shape_pay_text_blue_bg));
            ivNormal.setVisibility(View.VISIBLE);
            tvHealth.setTextColor(Color.parseColor("#666666"));
            rlHealth.setBackground(getResources().getDrawable(R.drawable.shape_pay_text_white_bg));
            ivHealth.setVisibility(View.GONE);
        });

        // Mirror of the normal row's handler, with the two rows' roles swapped.
        RxView.clicks(rlHealth).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (onDialogClickListener != null) {
                onDialogClickListener.onHealthClick(getDialog());
            }
            tvHealth.setTextColor(Color.parseColor("#4964E8"));
            rlHealth.setBackground(getResources().getDrawable(R.drawable.shape_pay_text_blue_bg));
            ivHealth.setVisibility(View.VISIBLE);
            tvNormal.setTextColor(Color.parseColor("#666666"));
            rlNormal.setBackground(getResources().getDrawable(R.drawable.shape_pay_text_white_bg));
            ivNormal.setVisibility(View.GONE);
        });
    }

    /**
     * show() only schedules the fragment transaction, so the views are built later. The listener
     * set on the next line is in place before any click can arrive. Returns this so calls can be
     * chained.
     */
    public PaySelectDialog showDialog(FragmentManager fm, OnDialogClickListener listener) {
        this.show(fm, null);
        setOnDialogClickListener(listener);
        return this;
    }

    public static PaySelectDialog builder() {
        return new PaySelectDialog();
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * Both callbacks receive the dialog itself, so the listener can dismiss it even though it
     * cannot be cancelled.
     */
    public interface OnDialogClickListener {
        void onNormalClick(Dialog dialog);

        void onHealthClick(Dialog dialog);
    }
}
