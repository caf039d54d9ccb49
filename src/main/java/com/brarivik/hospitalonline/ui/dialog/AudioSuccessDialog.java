/*
 * Shows a notice with confirm and cancel buttons, whose texts come from builder-style setters
 * called before showDialog. initView puts any non-empty button texts over the layout's defaults
 * and sets the notice text. It also routes each click to the listener passed to showDialog, or
 * dismisses when none is set. Repeat clicks within one second of the first are ignored.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class AudioSuccessDialog extends BaseDialogFragment {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    private String confirmStr;
    private String cancelStr;

    /**
     * Shown as it is; a null notice leaves the text view empty.
     */
    String notice;

    boolean hideCancel;

    @Override
    public void initView() {
        // Null or empty strings keep the button texts that the layout defines.
        if (!TextUtils.isEmpty(confirmStr)) {
            tvConfirm.setText(confirmStr);
        }
        if (!TextUtils.isEmpty(cancelStr)) {
            tvCancel.setText(cancelStr);
        }

        RxView.clicks(tvConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (onDialogClickListener != null) {
                        onDialogClickListener.onConfirmClick(getDialog());
                    } else {
                        dismiss();
                    }
                });
        RxView.clicks(tvCancel)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (onDialogClickListener != null) {
                        onDialogClickListener.onCancelClick(getDialog());
                    } else {
                        dismiss();
                    }
                });

        tvNotice.setText(notice);
    }

    @Override
    public int getLayout() {
        return R.layout.view_notice_dialog;
    }


    public AudioSuccessDialog setNotice(String notice) {
        this.notice = notice;
        return this;
    }

    /**
     * Either argument may be null or empty to keep that button's default text. Both are read when
     * initView runs, so set them before showing.
     */
    public AudioSuccessDialog setBtnStr(String confirmStr, String cancelStr) {
        this.confirmStr = confirmStr;
        this.cancelStr = cancelStr;
        return this;
    }

    /**
     * The listener is stored after show. The click handlers read it when clicked, so it still
     * takes effect.
     */
    public AudioSuccessDialog showDialog(FragmentManager manager, OnDialogClickListener listener) {
        show(manager, null);
        setOnDialogClickListener(listener);
        return this;
    }

    public static AudioSuccessDialog builder() {
        return new AudioSuccessDialog();
    }
}
