/*
 * Serves as the base of the app's dialogs. Subclasses supply a layout id and initView(). The
 * lifecycle then inflates that layout, binds the subclass's ButterKnife views to it, and calls
 * initView once the view exists. Two optional listener types carry button clicks back to the
 * caller: a plain one, and one for pickers that also reports the chosen position. Because it
 * extends RxDialogFragment, Rx streams can be tied to its lifecycle.
 */
package com.brarivik.hospitalonline.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 弹框基类: 布局 getLayout(), 绑定控件后 initView(); 按钮回调 OnDialogClickListener
 */
public abstract class BaseDialogFragment extends RxDialogFragment {

    public interface OnDialogClickListener {
        void onConfirmClick(Dialog dialog);

        void onCancelClick(Dialog dialog);
    }

    /** A picker's buttons: the position chosen on confirm. */
    public interface OnPickerDialogClickListener {
        void onConfirmClick(Dialog dialog, int position);

        void onCancelClick(Dialog dialog);
    }

    /**
     * Each listener stays null until its setter is called, so subclasses must check it before use.
     */
    protected OnDialogClickListener onDialogClickListener;
    protected OnPickerDialogClickListener onPickerDialogClickListener;
    protected View rootView;
    private Unbinder unbinder;

    public void setOnPickerDialogClickListener(OnPickerDialogClickListener onPickerDialogClickListener) {
        this.onPickerDialogClickListener = onPickerDialogClickListener;
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar, and theme 0 keeps the default theme for
        // that style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view itself. Attaching it
        // here as well would add the view twice.
        rootView = inflater.inflate(getLayout(), container, false);
        // Binding happens before the view is returned, so the subclass's bound fields are set by
        // the time initView runs.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so rootView and every bound view are ready.
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran. unbind clears the bound view fields so they
        // stop referring to the destroyed views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public abstract int getLayout();

    public abstract void initView();
}
