/*
 * Non-cancelable picker offering two choices, reported as "hand" or "placket", plus a close
 * control. Each of the three taps notifies the listener given to showDialog and then dismisses, so
 * any of them closes the dialog.
 */
package com.brarivik.s_ecg_module.ui.dialog;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.brarivik.base_module.ui.BaseDialogFragment;
import com.brarivik.s_ecg_module.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class XDSelectDialog extends BaseDialogFragment {
    private ImageView mIvClose, mIvXdHand, mIvXdPlacket;
    private RelativeLayout mRlClose;

    private OnXDSelectedListener onXDSelectedListener;

    @Override
    public int getLayout() {
        return R.layout.dialog_xd_select;
    }

    @Override
    public void initView(View view) {
        setCancelable(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        mIvClose = view.findViewById(R.id.iv_close);
        mRlClose = view.findViewById(R.id.rl_close);
        mIvXdHand = view.findViewById(R.id.iv_xd_hand);
        mIvXdPlacket = view.findViewById(R.id.iv_xd_placket);

        // Tints the close icon a light grey.
        mIvClose.setColorFilter(Color.parseColor("#cccccc"));

        // Taps anywhere on the close area count, not only on the icon. The listener hears onCancel
        // before dismissal. Each control keeps only the first tap per second.
        RxView.clicks(mRlClose).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (onXDSelectedListener != null) onXDSelectedListener.onCancel();
            XDSelectDialog.this.dismiss();
        });

        RxView.clicks(mIvXdHand).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (onXDSelectedListener != null)
                onXDSelectedListener.onXDSelected("hand");
            XDSelectDialog.this.dismiss();
        });

        RxView.clicks(mIvXdPlacket).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (onXDSelectedListener != null)
                onXDSelectedListener.onXDSelected("placket");
            XDSelectDialog.this.dismiss();
        });
    }

    /**
     * The listener is stored after show but read only when a control is tapped, so it is in place
     * for user taps.
     */
    public void showDialog(FragmentManager fragmentManager, OnXDSelectedListener onXDSelectedListener) {
        show(fragmentManager, null);
        this.onXDSelectedListener = onXDSelectedListener;
    }

    public static XDSelectDialog builder() {
        return new XDSelectDialog();
    }

    public interface OnXDSelectedListener {
        void onXDSelected(String type);

        void onCancel();
    }
}
