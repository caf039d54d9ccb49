/*
 * Shows the blood-oxygen standard as a titleless dialog on a transparent window. Its one confirm
 * button hands the dialog to the listener's onCancelClick, or dismisses it when no listener is
 * set. Call builder(), then showDialog(), which sets the listener before showing.
 */
package com.brarivik.bo_module.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.brarivik.base_module.ui.BaseDialogFragment;
import com.brarivik.bo_module.R;

/**
 * 血氧标准: "我知道了" 交给监听的 onCancelClick
 */
public class BOFragmentFunctionTipGuide extends BaseDialogFragment {

    public static BOFragmentFunctionTipGuide builder() {
        return new BOFragmentFunctionTipGuide();
    }

    public BOFragmentFunctionTipGuide showDialog(FragmentManager manager, OnDialogClickListener listener) {
        setOnDialogClickListener(listener);
        // Shown with no tag, so the returned instance is the handle for any later calls.
        show(manager, null);
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.bo_fragment_function_tip_guide;
    }

    @Override
    public void initView(View view) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // When a listener is set, this branch does not dismiss, so closing the dialog is the
            // listener's job.
            if (onDialogClickListener != null) onDialogClickListener.onCancelClick(getDialog());
            else dismiss();
        });
    }
}
