/*
 * Shows a non-cancelable agreement dialog whose header image and scrollable body depend on the
 * AgreementType given to showDialog. The type survives recreation through the saved-instance
 * bundle: onSaveInstanceState writes it, and onCreateView reads it back when the field is empty,
 * before the base class builds the view. initView then routes confirm and cancel to the listener,
 * or to dismiss when none is set. It also fills the scroll view with the layout inflated for the
 * type.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class AgreementTypeDialog extends BaseDialogFragment {
    @BindView(R.id.iv_top)
    ImageView ivTop;

    @BindView(R.id.btn_confirm)
    Button btnCommit;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.sv_agreement)
    NestedScrollView svAgreement;

    public enum AgreementType {
        TEXT_AUDIO,
        VIDEO,
        SEVERE,
        DRUG
    }

    /**
     * Set by showDialog, or restored in onCreateView after recreation. initView switches on it to
     * pick the header image and body layout.
     */
    private AgreementType type;

    @Override
    public void initView() {
        setCancelable(false);
        RxView.clicks(btnCommit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (onDialogClickListener != null) {
                        onDialogClickListener.onConfirmClick(getDialog());
                    } else {
                        dismiss();
                    }
                });

        RxView.clicks(btnCancel)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (onDialogClickListener != null) {
                        onDialogClickListener.onCancelClick(getDialog());
                    } else {
                        dismiss();
                    }
                });
        // A NestedScrollView accepts only one direct child, so any earlier body is removed before
        // the new one is added. Without this step, running initView again on the same view would
        // throw in addView.
        if (svAgreement.getChildCount() != 0) {
            svAgreement.removeAllViews();
        }
        View view = null;
        switch (type) {
            case TEXT_AUDIO:
                ivTop.setImageResource(R.drawable.bg_agreement_professor);
                // Inflating with a null parent means the body root's XML layout params are not
                // applied; addView supplies default ones instead.
                view = LayoutInflater.from(getContext()).inflate(R.layout.view_agreement_professor_layout, null);
                break;
            case DRUG:
                ivTop.setImageResource(R.drawable.bg_agreement_drug);
                view = LayoutInflater.from(getContext()).inflate(R.layout.view_agreement_drug_layout, null);
                break;
            case SEVERE:
                ivTop.setImageResource(R.drawable.bg_agreement_severe);
                view = LayoutInflater.from(getContext()).inflate(R.layout.view_agreement_severe_layout, null);
                break;
            case VIDEO:
                ivTop.setImageResource(R.drawable.bg_agreement_video);
                view = LayoutInflater.from(getContext()).inflate(R.layout.view_agreement_video_layout, null);
                break;
        }
        // view stays null only when no case matched, in which case the scroll view is left empty.
        if (view != null) {
            svAgreement.addView(view);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.view_agreement_type_dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //窗口背景设为透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Restores the type only when the field is empty, so a type set by showDialog on this
        // instance wins over the bundle. This has to happen before super.onCreateView builds the
        // view.
        if (type == null && savedInstanceState != null) {
            type = (AgreementType) savedInstanceState.getSerializable("agreement_type");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreateView reads back.
        outState.putSerializable("agreement_type", type);
    }

    /**
     * The type is set before show so that it is in place when the view is built. The listener is
     * set after show, which still works because the click handlers read the field when clicked.
     */
    public AgreementTypeDialog showDialog(AgreementType type, FragmentManager manager, OnDialogClickListener listener) {
        this.type = type;
        show(manager, null);
        setOnDialogClickListener(listener);
        return this;
    }

    public static AgreementTypeDialog builder() {
        return new AgreementTypeDialog();
    }

}
