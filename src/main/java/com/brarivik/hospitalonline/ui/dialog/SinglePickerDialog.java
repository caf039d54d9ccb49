/*
 * DialogFragment picker whose list and start position are stored before showing and applied in
 * initView. initView also docks the window at the bottom at full width. setDataList also pushes
 * the list straight into the picker when the views are already bound. Confirm passes the picker's
 * current index to OnPickerDialogClickListener and cancel passes no index; both are throttled to
 * one tap per second. Either button closes the dialog itself only when no listener is set.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.component.EasyPickerView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 单列选择弹窗: setDataList 的文字一列, 确认时回调所选位置 (OnPickerDialogClickListener)
 */
public class SinglePickerDialog extends BaseDialogFragment {
    @BindView(R.id.cpv_single)
    EasyPickerView cpvSingle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Starts as an empty list, so initView and the confirm check work even if setDataList is never
     * called.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Read only in initView, so setPosition has no effect on a dialog that is already showing.
     */
    private int position;

    @Override
    public int getLayout() {
        return R.layout.view_single_picker_dialog;
    }

    @Override
    public void initView() {
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Full width with wrapped height turns the dialog into a strip along the bottom edge.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cpvSingle.setDataList(dataList);
        cpvSingle.moveTo(position);
        RxView.clicks(tvConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // With an empty list, confirm only dismisses, so the listener never gets an index with
            // no item behind it. When the listener is called, it must dismiss the dialog itself.
            if (onPickerDialogClickListener != null && !dataList.isEmpty()) {
                onPickerDialogClickListener.onConfirmClick(getDialog(), cpvSingle.getCurIndex());
            } else {
                dismiss();
            }
        });
        RxView.clicks(tvCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (onPickerDialogClickListener != null) {
                onPickerDialogClickListener.onCancelClick(getDialog());
            } else {
                dismiss();
            }
        });
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
        // Null until the views are bound; in that case initView applies the stored list instead.
        if (cpvSingle != null) {
            cpvSingle.setDataList(dataList);
        }
    }

    public List<String> getDataList() {
        return dataList;
    }

    /** The item the picker opens on. */
    public void setPosition(int position) {
        this.position = position;
    }
}
