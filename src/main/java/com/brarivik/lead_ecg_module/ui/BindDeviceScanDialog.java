/*
 * Shows a confirmation dialog for a serial number supplied from outside. The typical chain is
 * builder(), then setCode, then showDialog, which shows the fragment and stores the listener.
 * setCode must come before the view is built, because initView prints the code into the text once.
 * Cancel, confirm and the back key all report through the listener; confirm passes the stored code
 * unchanged, and touching outside does not close the dialog.
 */
package com.brarivik.lead_ecg_module.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.brarivik.base_module.ui.BaseDialogFragment;
import com.brarivik.lead_ecg_module.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 绑定设备蒙层
 */
public class BindDeviceScanDialog extends BaseDialogFragment {

    private String snCode;

    /**
     * Returns this so the call can be chained after builder(). A null code is shown as the text
     * null, because of string concatenation.
     */
    public BindDeviceScanDialog setCode(String code) {
        this.snCode = code;
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.view_bind_device_scan_layout;
    }

    private OnDeviceBindDialogClickListener mListener;


    @Override
    public void initView(View view) {
        getDialog().setCanceledOnTouchOutside(false);
        TextView snTextView = view.findViewById(R.id.tv_sn);
        snTextView.setText("设备序列号：" + snCode);
        TextView cancelTextView = view.findViewById(R.id.tv_cancel);
        TextView confirmTextView = view.findViewById(R.id.tv_confirm);
        RxView.clicks(cancelTextView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (mListener != null)
                        mListener.onCancelClick(getDialog());
                });
        RxView.clicks(confirmTextView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (mListener != null)
                        mListener.onConfirmClick(getDialog(), snCode);
                });
        // Back is swallowed on both press and release; only the release calls onCancelClick, so
        // one press cancels once.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mListener != null && event.getAction() == KeyEvent.ACTION_UP)
                    mListener.onCancelClick(getDialog());
                return true;
            }
            return false;
        });
    }

    private void setOnDeviceBindDialogClickListener(OnDeviceBindDialogClickListener listener) {
        this.mListener = listener;
    }

    public void showDialog(FragmentManager manager, OnDeviceBindDialogClickListener listener) {
        show(manager, null);
        setOnDeviceBindDialogClickListener(listener);
    }

    public static BindDeviceScanDialog builder() {
        return new BindDeviceScanDialog();
    }
}
