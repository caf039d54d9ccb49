/*
 * Shows a dialog that cannot be closed by touching outside it, where the user types a device
 * serial number; the result goes to an OnDeviceBindDialogClickListener. Callers create it with
 * builder() and open it with showDialog, which shows the fragment and then stores the listener.
 * initView wires the views. Confirm, the close area and the back key all report only through that
 * listener, which receives the dialog so it can dismiss it.
 */
package com.brarivik.lead_ecg_module.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.brarivik.base_module.ui.BaseDialogFragment;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.lead_ecg_module.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 绑定设备蒙层
 */
public class BindDeviceEditDialog extends BaseDialogFragment {

    private OnDeviceBindDialogClickListener mListener;

    @Override
    public int getLayout() {
        return R.layout.view_bind_deivce_edit_layout;
    }

    @Override
    public void initView(View view) {
        getDialog().setCanceledOnTouchOutside(false);
        // The back key is consumed on every key event, so the dialog never closes by itself. The
        // cancel callback fires only on key release, so one press cancels once.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP && mListener != null)
                    mListener.onCancelClick(getDialog());
                return true;
            }
            return false;
        });
        LinearLayout closeLayout = view.findViewById(R.id.ll_close);
        EditText snEdit = view.findViewById(R.id.et_ecg_sn);
        TextView confirmTextView = view.findViewById(R.id.tv_submit);
        RxView.clicks(confirmTextView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    String sn = snEdit.getText().toString().trim();
                    // Input shorter than 16 characters after trimming is rejected with a toast;
                    // for example, a 15-character entry never reaches the listener.
                    if (TextUtils.isEmpty(sn) || sn.length() < 16) {
                        ToastUtils.showToast("序列号错误，请仔细核对");
                        return;
                    }
                    if (mListener != null)
                        mListener.onConfirmClick(getDialog(), sn);
                });
        RxView.clicks(closeLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (mListener != null)
                        mListener.onCancelClick(getDialog());
                });
    }

    private void setOnDeviceBindDialogClickListener(OnDeviceBindDialogClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The listener is stored after show(), but the click lambdas read mListener only when a click
     * arrives, not when initView runs.
     */
    public void showDialog(FragmentManager manager, OnDeviceBindDialogClickListener listener) {
        show(manager, null);
        setOnDeviceBindDialogClickListener(listener);
    }

    public static BindDeviceEditDialog builder() {
        return new BindDeviceEditDialog();
    }
}
