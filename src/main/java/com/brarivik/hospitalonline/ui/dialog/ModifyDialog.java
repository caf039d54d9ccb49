/*
 * Confirmation dialog that shows a name, an ID card number and a sex under a fixed notice, with
 * confirm and cancel buttons. The usual chain is builder(), setInfo, then showDialog. The values
 * stored by setInfo are read in initView. Each button calls the matching OnDialogClickListener
 * method with the dialog, or simply dismisses when no listener is set.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class ModifyDialog extends BaseDialogFragment {

    @BindView(R.id.tv_tip)
    TextView tvTip;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_idcard)
    TextView tvIdcard;

    @BindView(R.id.tv_sex)
    TextView tvSex;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private String name, idCard, sex;

    @Override
    public int getLayout() {
        return R.layout.view_modify_dialog;
    }

    @Override
    public void initView() {
        tvTip.setText("请确认填写的身份信息与身份证信息一致， 以免影响就诊人正常就诊！");
        // String concatenation shows "null" after the label if setInfo was not given a value.
        tvName.setText("姓名：" + name);
        tvIdcard.setText("身份证：" + idCard);
        tvSex.setText("性别：" + sex);
        // Each button keeps only the first click per second, so a double tap reaches the listener
        // once.
        RxView.clicks(tvConfirm)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (onDialogClickListener != null) {
                        onDialogClickListener.onConfirmClick(getDialog());
                    } else {
                        dismiss();
                    }
                });

        RxView.clicks(tvCancel)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (onDialogClickListener != null) {
                        onDialogClickListener.onCancelClick(getDialog());
                    } else {
                        dismiss();
                    }
                });
    }

    /**
     * Returns this for chaining; the values appear only when initView runs, so they must be set
     * before then.
     */
    public ModifyDialog setInfo(String name, String idCard, String sex) {
        this.name = name;
        this.idCard = idCard;
        this.sex = sex;
        return this;
    }

    public ModifyDialog showDialog(FragmentManager fragmentManager, OnDialogClickListener listener) {
        // The listener is stored after show is called. The click handlers read the field at click
        // time, so they see it.
        show(fragmentManager, null);
        setOnDialogClickListener(listener);
        return this;
    }

    /**
     * Plain factory that starts the builder-style chain.
     */
    public static ModifyDialog builder() {
        return new ModifyDialog();
    }
}
