/*
 * Bottom-sheet time picker with an hour wheel (0 to 23) and a minute wheel in ten-minute steps.
 * The constructor inflates the layout, binds the views and fills both wheels. It then wires
 * throttled confirm and cancel taps to the listener. Last, configData selects the wheel entries
 * matching the time field, or the current clock time when that field is unusable. setTime and
 * dismiss both rerun configData, and the dialog never closes itself on confirm or cancel: the
 * listener receives the dialog to do that.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.DateStringUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * @desc: 时间选择对话框
 */

public class TimePickerDialog extends BottomSheetDialog {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.wv_hour)
    WheelView<Integer> wvHour;
    @BindView(R.id.wv_minute)
    WheelView<Integer> wvMinute;

    /**
     * Holds the time as "HH:mm". When it is null, empty or has no colon, configData uses the
     * current time instead.
     */
    private String time;

    private TimePickerDialog.OnTimePickDialogClickListener onTimePickDialogClickListener;

    public void setOnTimePickDialogClickListener(TimePickerDialog.OnTimePickDialogClickListener onTimePickDialogClickListener) {
        this.onTimePickDialogClickListener = onTimePickDialogClickListener;
    }

    public interface OnTimePickDialogClickListener {
        void onCancelClick(Dialog dialog);

        void onConfirmClick(Dialog dialog, String time);
    }

    public TimePickerDialog(Context context) {
        this(context, 0);
    }


    public TimePickerDialog(Context context, int theme) {
        super(context, theme);
        init();
    }


    private void init() {
        setContentView(R.layout.view_bottom_time_selector_dialog);
        ButterKnife.bind(this);
        initTime();

        // throttleFirst drops further taps for one second after the first, so a quick double tap
        // is reported once. Hour 9 with minute 0 is sent as "09:00".
        RxView.clicks(tvConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (onTimePickDialogClickListener != null) {
                String s = String.format(Locale.getDefault(), "%02d", wvHour.getSelectedItemData()) + ":" +
                        String.format(Locale.getDefault(), "%02d", wvMinute.getSelectedItemData());
                onTimePickDialogClickListener.onConfirmClick(this, s);
            }
        });
        RxView.clicks(tvCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (onTimePickDialogClickListener != null) {
                onTimePickDialogClickListener.onCancelClick(this);
            }
        });
        configData();
    }

    private void initTime() {
        List<Integer> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(i);
        }
        wvHour.setData(hours);

        List<Integer> minutes = new ArrayList<>();
        // The minutes are 0, 10, 20, 30, 40 and 50, so only these six values can be selected or
        // reported.
        for (int i = 0; i < 60; i += 10) {
            minutes.add(i);
        }
        wvMinute.setData(minutes);
    }

    private void configData() {
        // For "14:30", the hour wheel selects index 14. The minute part goes through
        // DataUtils.check10, and the wheel selects only an entry equal to its result; with no
        // match the minute wheel stays where it is. A non-numeric part makes Integer.parseInt
        // throw.
        if (!TextUtils.isEmpty(time) && time.contains(":")) {
            String[] ss = time.split(":");
            for (int i = 0; i < wvHour.getData().size(); i++) {
                if (Integer.parseInt(ss[0]) == wvHour.getData().get(i)) {
                    wvHour.setSelectedItemPosition(i, true);
                }
            }
            for (int i = 0; i < wvMinute.getData().size(); i++) {
                if (DataUtils.check10(Integer.parseInt(ss[1])) == wvMinute.getData().get(i)) {
                    wvMinute.setSelectedItemPosition(i, true);
                }
            }
        } else {
            // The new value always contains a colon, so the recursive call takes the first branch
            // and the recursion stops after one level.
            time = DateStringUtils.getDateString(System.currentTimeMillis(), "HH:mm");
            configData();
        }
    }

    @Override
    public void dismiss() {
        // Clearing the time makes configData reset the wheels to the current time, so the next
        // showing starts from now rather than from the last choice.
        time = null;
        configData();
        super.dismiss();
    }

    public void setTime(String time) {
        this.time = time;
        configData();
    }
}
