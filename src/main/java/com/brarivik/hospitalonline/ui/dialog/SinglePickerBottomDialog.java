/*
 * Bottom sheet that inflates its layout and binds its views in the constructor, so setData and
 * setSelectedStr can be called right after construction. Cancel dismisses. Confirm hands the
 * wheel's selected string to the listener when both exist, and then always dismisses. Both buttons
 * ignore repeat taps within one second.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brarivik.hospitalonline.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.zyyoona7.wheel.WheelView;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 底部单项选择对话框: 一列滚轮, 确定时把选中的文字交给 OnSelectedListener
 */
public class SinglePickerBottomDialog extends BottomSheetDialog {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.wv_single)
    WheelView<String> wvSingle;

    private OnSelectedListener onSelectedListener;

    public SinglePickerBottomDialog(Context context) {
        // Theme id 0 lets BottomSheetDialog resolve its default bottom-sheet theme.
        super(context, 0);
        setContentView(R.layout.view_bottom_single_selector_dialog);
        // Must follow setContentView, because binding searches the window's decor view, which
        // holds the views only once content is set.
        ButterKnife.bind(this);
        RxView.clicks(tvCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> dismiss());
        RxView.clicks(tvConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // A missing listener or a null selection skips the callback, but the dialog still
            // closes.
            if (onSelectedListener != null && wvSingle.getSelectedItemData() != null) {
                onSelectedListener.onSelected(wvSingle.getSelectedItemData());
            }
            dismiss();
        });
    }

    public void setData(List<String> data) {
        wvSingle.setData(data);
    }

    /**
     * 预选第 position 项; 不在列表内 (如 -1) 时不变
     */
    public void setSelectedStr(int position) {
        // Checked against the wheel's current data, so call setData first; with 5 items, only
        // positions 0..4 are applied.
        if (position >= 0 && position < wvSingle.getData().size()) {
            wvSingle.setSelectedItemPosition(position, false);
        }
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public interface OnSelectedListener {
        void onSelected(String selected);
    }
}
