/*
 * Shows a title and a body taken from two overridable resource hooks, plus confirm and cancel
 * buttons. Each button hands the dialog to the caller's OnDialogClickListener, or simply dismisses
 * when none is set. A subclass changes only the texts by overriding getTitleRes and getContentRes.
 * builder creates the instance, and showDialog stores the listener before showing the dialog,
 * tagged with its runtime class name.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;

/**
 * 首次启动的用户协议与隐私政策; 只能通过按钮关闭
 */
public class PrivacyPolicyDialog extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @Override
    public void initView() {
        setCancelable(false);
        tvTitle.setText(getTitleRes());
        tvContent.setText(getContentRes());
        tvConfirm.setOnClickListener(v -> {
            // With a listener set, the button does not dismiss; the listener receives the dialog
            // and has to close it itself.
            if (onDialogClickListener != null) onDialogClickListener.onConfirmClick(getDialog());
            else dismiss();
        });
        tvCancel.setOnClickListener(v -> {
            if (onDialogClickListener != null) onDialogClickListener.onCancelClick(getDialog());
            else dismiss();
        });
    }

    protected int getTitleRes() {
        return R.string.privacy_policy_title;
    }

    protected int getContentRes() {
        return R.string.privacy_policy_content;
    }

    public PrivacyPolicyDialog showDialog(FragmentManager manager, OnDialogClickListener listener) {
        setOnDialogClickListener(listener);
        // getClass() makes the tag follow the subclass, so SplashPrivacyDialog is added under its
        // own name.
        show(manager, getClass().getSimpleName());
        return this;
    }

    public static PrivacyPolicyDialog builder() {
        return new PrivacyPolicyDialog();
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_privacy_policy;
    }
}
