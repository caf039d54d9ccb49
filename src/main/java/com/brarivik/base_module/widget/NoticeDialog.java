/*
 * Confirm/cancel notice dialog built fluently. builder(), setNotice and setBtnStr store strings in
 * fields, showDialog registers the listener and shows the dialog, and initView later fills the
 * layout from those fields. The back key and outside touches cannot cancel it. Each button either
 * passes the Dialog to the listener or, with no listener, dismisses itself. Clicks on each button
 * are throttled to one per second.
 */
package com.brarivik.base_module.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.brarivik.base_module.R;
import com.brarivik.base_module.ui.BaseDialogFragment;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 温馨提示: 提示语与确认/取消两个按钮; 设了监听时由监听决定何时关闭
 */
public class NoticeDialog extends BaseDialogFragment {

    /**
     * These fields are read in initView, so they must be set before show. A null or empty button
     * string keeps the layout's default label.
     */
    private String notice, confirmStr, cancelStr;

    @Override
    public void initView(View view) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        TextView tvNotice = view.findViewById(R.id.tv_notice);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        // The layout's tv_content view is hidden, so only tv_notice shows text.
        view.findViewById(R.id.tv_content).setVisibility(View.GONE);
        tvNotice.setText(notice);
        if (!TextUtils.isEmpty(confirmStr))
            tvConfirm.setText(confirmStr);
        if (!TextUtils.isEmpty(cancelStr))
            tvCancel.setText(cancelStr);
        RxView.clicks(tvConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // With a listener set, closing is left to the listener; otherwise the dialog dismisses
            // itself.
            if (onDialogClickListener != null) onDialogClickListener.onConfirmClick(getDialog());
            else dismiss();
        });
        RxView.clicks(tvCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (onDialogClickListener != null) onDialogClickListener.onCancelClick(getDialog());
            else dismiss();
        });
    }

    public NoticeDialog setNotice(String notice) {
        this.notice = notice;
        return this;
    }

    public NoticeDialog setBtnStr(String confirmStr, String cancelStr) {
        this.confirmStr = confirmStr;
        this.cancelStr = cancelStr;
        return this;
    }

    public NoticeDialog showDialog(FragmentManager manager, OnDialogClickListener onDialogClickListener) {
        // The listener is read only when a button is clicked. Passing null makes both buttons
        // simply dismiss.
        this.setOnDialogClickListener(onDialogClickListener);
        this.show(manager, null);
        return this;
    }

    public static NoticeDialog builder() {
        return new NoticeDialog();
    }

    @Override
    public int getLayout() {
        return R.layout.view_notice_dialog;
    }
}
