/*
 * Bottom sheet that lets the user pick one entry from a scrolling list and reports it on confirm.
 * The picker's scroll callbacks keep selectedItem up to date, and a confirm tap hands that value
 * to the listener before closing; cancel just closes. init builds the views in the constructor, so
 * callers fill the list with setSelectorList and set the listener afterwards.
 */
package com.brarivik.s_ecg_module.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brarivik.base_module.widget.EasyPickerView;
import com.brarivik.s_ecg_module.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LongTimePickDialog extends BottomSheetDialog {
    private TextView mTvCancel, mTvConfirm;
    private EasyPickerView mEvPickTime;

    /**
     * One-based choice: picker index curItem is stored as curItem + 1, so index 2 is reported as
     * 3. It starts at 1, so confirming without scrolling reports 1.
     */
    private int selectedItem = 1;

    private OnPickListener onPickListener;

    public LongTimePickDialog(@NonNull Context context) {
        this(context, 0);
    }

    public LongTimePickDialog(@NonNull Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_long_time_pick);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mEvPickTime = findViewById(R.id.ev_pick_time);

        RxView.clicks(mTvCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            LongTimePickDialog.this.dismiss();
        });

        // The listener is read at tap time, so it may be set any time before the tap. Without one,
        // the dialog still closes.
        RxView.clicks(mTvConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (onPickListener != null) {
                onPickListener.onConfirm(selectedItem);
            }
            LongTimePickDialog.this.dismiss();
        });

        mEvPickTime.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curItem) {
                selectedItem = curItem + 1;
            }

            @Override
            public void onScrollFinished(int curItem) {
                selectedItem = curItem + 1;
            }
        });
    }

    /**
     * A null list is ignored, and the picker keeps its previous entries.
     */
    public void setSelectorList(List<String> list) {
        if (list != null && mEvPickTime != null) {
            mEvPickTime.setDataList(list);
        }
    }

    public void setOnPickListener(OnPickListener onPickListener) {
        this.onPickListener = onPickListener;
    }

    public interface OnPickListener {
        void onConfirm(int item);
    }
}
