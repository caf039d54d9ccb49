package com.brarivik.hospitalonline.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.EasyPickerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

/**
 * Bottom sheet with one picker; confirm hands the picked text to the listener.
 */
public class SinglePickerBottomDialog extends BottomSheetDialog {

    private final EasyPickerView cpvSingle;
    private List<String> dataList;
    private OnSelectedListener onSelectedListener;

    public SinglePickerBottomDialog(Context context) {
        super(context);
        setContentView(R.layout.view_single_picker_bottom_dialog);
        cpvSingle = findViewById(R.id.cpv_single);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> {
            if (dataList != null && !dataList.isEmpty() && onSelectedListener != null) {
                onSelectedListener.onSelected(dataList.get(cpvSingle.getCurIndex()));
            }
            dismiss();
        });
    }

    public void setData(List<String> dataList) {
        this.dataList = dataList;
        cpvSingle.setDataList(dataList);
    }

    /**
     * Puts the picker on the option at the index; an index outside the options is ignored.
     */
    public void setSelectedStr(int index) {
        cpvSingle.moveTo(index);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public interface OnSelectedListener {
        void onSelected(String s);
    }
}
