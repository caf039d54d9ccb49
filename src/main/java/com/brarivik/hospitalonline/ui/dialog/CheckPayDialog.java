/*
 * Shows a payment check dialog with one confirm button that back press and outside touches cannot
 * close. Callers create it with builder() and show it with showDialog, which also installs the
 * click listener. A click goes to that listener, or closes the dialog when none is set.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * @Description:    支付核对对话框
 */
public class CheckPayDialog extends BaseDialogFragment {

    @BindView(R.id.tv_confirm_button)
    TextView tvConfirm;

    /**
     * 创建dialog对象
     */
    public static CheckPayDialog builder() {
        return new CheckPayDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //解决白色背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void initView() {
        // 禁止手动取消
        setCancelable(false);
        // throttleFirst lets the first click through and drops further clicks for one second, so a
        // quick double tap triggers the handler once.
        RxView.clicks(tvConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (onDialogClickListener != null) {
                onDialogClickListener.onConfirmClick(getDialog());
            } else {
                dismiss();
            }
        });
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_check_pay_dialog_layout;
    }


    /**
     * 显示dialog
     */
    public CheckPayDialog showDialog(FragmentManager fragmentManager, OnDialogClickListener onDialogClickListener) {
        show(fragmentManager, null);
        // The listener field is read only when the button is clicked, so setting it right after
        // show still takes effect.
        setOnDialogClickListener(onDialogClickListener);
        return this;
    }
}
