/*
 * Shows a non-cancelable agreement notice with a single confirm button, in one of two modes chosen
 * through the builder before showing. Mode 0 is the default, also set by showEnsureDialog, and
 * enables the button at once as a blue 关闭 button. Mode 1, set by showCountDialog, disables the
 * button, runs a ten-second countdown in red on white, and enables it when the count reaches zero.
 * Button clicks go to the listener passed to showDialog, or dismiss the dialog when none is set,
 * and onDismiss stops any running countdown.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindColor;
import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AgreementDialog extends BaseDialogFragment {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private Disposable disposable;
    /**
     * Button mode read once by initView: 0 gives an immediately enabled close button and 1 the
     * countdown. Any other value leaves the button as the layout defines it.
     */
    private int flag;

    /**
     * flag 0 确定按钮
     * flag 1 倒计时按钮
     */

    @BindColor(R.color.blue_4a71e8)
    int blue;
    @BindColor(R.color.text_color_white)
    int white;
    @BindColor(R.color.text_color_red)
    int red;

    @Override
    public void initView() {
        // Back presses and outside touches cannot close the dialog, so closing goes through the
        // confirm button or the listener's own handling.
        setCancelable(false);
        // The cancel button is hidden, although its click handler below is still wired.
        tvCancel.setVisibility(View.GONE);
        // throttleFirst keeps only the first click in each one-second window, so a double tap does
        // not reach the listener twice. The listener field is read at click time, so a listener
        // stored by showDialog after show still applies.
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
        switch (flag) {
            case 0:
                tvConfirm.setEnabled(true);
                tvConfirm.setTextColor(white);
                tvConfirm.setBackgroundColor(blue);
                tvConfirm.setText("关闭");
                break;
            case 1:
                tvConfirm.setTextColor(red);
                tvConfirm.setBackgroundColor(white);
                tvConfirm.setText("剩余 10 秒");
                tvConfirm.setEnabled(false);
                // Ticks once per second on the io scheduler, ten times. map turns tick n into 10 -
                // (n + 1), so after the 10 set above the label reads 9, 8 and so on down to 1. The
                // tenth tick yields 0 and re-enables the button in the blue style. observeOn moves
                // each update to the main thread, where the views must be touched.
                disposable = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                        .take(10)
                        .map(aLong -> 10 - (aLong + 1))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            if (aLong == 0) {
                                tvConfirm.setEnabled(true);
                                tvConfirm.setTextColor(white);
                                tvConfirm.setBackgroundColor(blue);
                                tvConfirm.setText("关闭");
                            } else {
                                String str = "剩余 " + String.valueOf(aLong) + " 秒";
                                tvConfirm.setText(str);
                            }
                        });
                break;

        }

    }

    @Override
    public int getLayout() {
        return R.layout.view_agreement_dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Disposing stops further ticks, so the countdown no longer writes to the views after
        // dismissal. The null check covers mode 0, where no countdown is started.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Shows the dialog first and then stores the listener, returning this for chaining.
     */
    public AgreementDialog showDialog(FragmentManager manager, OnDialogClickListener listener) {
        show(manager, null);
        setOnDialogClickListener(listener);
        return this;
    }

    public static AgreementDialog builder() {
        return new AgreementDialog();
    }

    /**
     * Must be called before showDialog, because initView reads flag when the view is built.
     */
    public AgreementDialog showCountDialog() {
        flag = 1;
        return this;
    }

    public AgreementDialog showEnsureDialog() {
        flag = 0;
        return this;
    }
}
