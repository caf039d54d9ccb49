package com.brarivik.kidney_dialysis_module.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.brarivik.kidney_dialysis_module.R;
import com.brarivik.kidney_dialysis_module.utils.DateStringUtils;
import com.zyyoona7.picker.ex.MonthWheelView;
import com.zyyoona7.picker.ex.YearWheelView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom month picker: year and month wheels preset from a "yyyy年MM月" text; confirm hands the
 * chosen month back in the same form.
 */
public class MyDatePickDialog extends DialogFragment {
    private String dateStr;
    private OnDialogClickListener listener;

    public static MyDatePickDialog builder() {
        return new MyDatePickDialog();
    }

    public MyDatePickDialog setDateStr(String dateStr) {
        this.dateStr = dateStr;
        return this;
    }

    public void showDialog(FragmentManager manager, OnDialogClickListener listener) {
        this.listener = listener;
        show(manager, "MyDatePickDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.dialog_bottom);
        View view = View.inflate(requireContext(), R.layout.view_kidney_month_dialog, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        YearWheelView wvYear = view.findViewById(R.id.wv_year);
        MonthWheelView wvMonth = view.findViewById(R.id.wv_month);
        Date date = dateStr == null ? null : DateStringUtils.getDate(dateStr, "yyyy年MM月");
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        wvYear.setSelectedYear(calendar.get(Calendar.YEAR));
        wvMonth.setSelectedMonth(calendar.get(Calendar.MONTH) + 1);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirmClick(dialog, String.format(Locale.CHINA, "%d年%02d月",
                        wvYear.getSelectedYear(), wvMonth.getSelectedMonth()));
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancelClick(dialog);
            }
        });
        return dialog;
    }

    public interface OnDialogClickListener {
        void onConfirmClick(Dialog dialog, String time);

        void onCancelClick(Dialog dialog);
    }
}
