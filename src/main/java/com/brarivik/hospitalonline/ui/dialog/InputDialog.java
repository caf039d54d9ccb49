/*
 * Dialog fragment with a title, an editable text field and cancel/confirm actions, configured
 * through chained setters and shown with showDialog. initView copies the preset title and content
 * into the views and keeps contentStr equal to the trimmed text after every edit, so confirm
 * reports what is on screen. Confirm rejects blank input with a toast. Both actions hide the
 * keyboard and dismiss only when a listener is set.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.utils.KeyboardUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class InputDialog extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private OnInputDialogClickListener onInputDialogClickListener;
    /**
     * Set before the dialog is shown; contentStr is later overwritten by the text watcher.
     */
    private String titleStr, contentStr;

    @Override
    public int getLayout() {
        return R.layout.view_input_dialog;
    }

    @Override
    public void initView() {
        // Lets the layout's own background show instead of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        tvTitle.setText(titleStr);
        etContent.setText(contentStr);
        // textChanges emits the current text right away, so contentStr is trimmed even if the user
        // never types. Example: a preset "  cough " becomes "cough".
        RxTextView.textChanges(etContent).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                contentStr = charSequence.toString().trim();
            }
        });
        RxView.focusChanges(etContent).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // When the field gains focus, moves the cursor after the last character so typing
                // appends.
                if (aBoolean) {
                    etContent.setSelection(etContent.getText().toString().length());
                }
            }
        });
        RxView.clicks(tvCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Without a listener the cancel tap does nothing, not even dismiss.
            if (onInputDialogClickListener != null) {
                onInputDialogClickListener.onCancelClick(getDialog());
                KeyboardUtils.hideSoftInput(rootView);
                dismiss();
            }
        });
        RxView.clicks(tvConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Catches both empty and whitespace-only input, since contentStr is trimmed; the toast
            // asks the user to enter other medical history.
            if (TextUtils.isEmpty(contentStr)) {
                ToastUtils.showToast(getContext(), "请输入其他病史");
            } else {
                if (onInputDialogClickListener != null) {
                    onInputDialogClickListener.onConfirmClick(getDialog(), contentStr);
                    KeyboardUtils.hideSoftInput(rootView);
                    dismiss();
                }
            }
        });
    }

    /**
     * Entry point for the chained setters, each of which returns this.
     */
    public static InputDialog builder() {
        return new InputDialog();
    }

    public InputDialog setTitleStr(String titleStr) {
        this.titleStr = titleStr;
        return this;
    }

    public InputDialog setContextStr(String contextStr) {
        this.contentStr = contextStr;
        return this;
    }

    private void setOnInputDialogClickListener(OnInputDialogClickListener onInputDialogClickListener) {
        this.onInputDialogClickListener = onInputDialogClickListener;
    }

    public InputDialog showDialog(FragmentManager manager, OnInputDialogClickListener onInputDialogClickListener) {
        // show commits the fragment transaction, and the listener is attached in the same call,
        // before any tap can reach the click handlers.
        show(manager, null);
        setOnInputDialogClickListener(onInputDialogClickListener);
        return this;
    }

    public interface OnInputDialogClickListener {
        void onCancelClick(Dialog dialog);

        void onConfirmClick(Dialog dialog, String content);
    }
}
