/*
 * Non-cancelable notice with a title, body text and one confirm button, used as
 * builder().setContext(...).showDialog(...). The strings are stored first and copied into the
 * views in initView, so setContext must be called before the dialog's view is created.
 */
package com.brarivik.s_ecg_module.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.brarivik.base_module.ui.BaseDialogFragment;
import com.brarivik.s_ecg_module.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class SECGNoticeDialog extends BaseDialogFragment {
    private TextView mTvTitle;
    private TextView mTvContext;
    private Button mBtnConfirm;

    private String titleStr;
    private String contextStr;

    @Override
    public int getLayout() {
        return R.layout.view_secg_notice_dialog;
    }

    @Override
    public void initView(View view) {
        view.setBackgroundResource(R.color.transparent);
        // Back presses and outside taps don't close it. The confirm button doesn't dismiss either;
        // it passes the dialog to the listener, which decides what to do.
        setCancelable(false);

        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContext = view.findViewById(R.id.tv_context);
        mBtnConfirm = view.findViewById(R.id.btn_confirm);

        RxView.clicks(mBtnConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (onDialogClickListener != null) {
                onDialogClickListener.onConfirmClick(getDialog());
            }
        });

        mTvTitle.setText(titleStr);
        mTvContext.setText(contextStr);
    }

    public SECGNoticeDialog setContext(String title, String context) {
        this.titleStr = title;
        this.contextStr = context;
        return SECGNoticeDialog.this;
    }

    /**
     * The listener is set right after show, and it is read only when confirm is tapped.
     */
    public SECGNoticeDialog showDialog(FragmentManager fragmentManager, OnDialogClickListener onDialogClickListener) {
        show(fragmentManager, null);
        setOnDialogClickListener(onDialogClickListener);
        return SECGNoticeDialog.this;
    }

    public static SECGNoticeDialog builder() {
        return new SECGNoticeDialog();
    }
}
