/*
 * Date or time wheel picker built in code. setViewType rebuilds the row of wheels for
 * year/month/day or hour/minute. Each wheel is backed by an adapter over its field's range, and
 * all of them share one Calendar that starts at the current time. A selection writes its field
 * into the Calendar, then reports getTimeInMillis to the listener. For year or month it also
 * clamps the day and rebuilds the day wheel.
 */
package com.brarivik.base_module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brarivik.base_module.contrarywind.adapter.WheelAdapter;
import com.brarivik.base_module.contrarywind.view.WheelView;

import java.util.Calendar;

/**
 * 时间滚轮: viewType 1 为年月日, 2 为时分; 初始为当前时间, 每次选中变化回调选中时刻的毫秒数
 */
public class PickTimeView extends LinearLayout {

    public interface onSelectedChangeListener {
        void onSelected(PickTimeView view, long time);
    }

    private final Calendar calendar = Calendar.getInstance();
    /**
     * Sized for three wheels; in hour/minute mode only the first two are filled.
     */
    private final WheelView[] wheels = new WheelView[3];
    private int[] fields;
    private onSelectedChangeListener listener;

    public PickTimeView(Context context) {
        this(context, null);
    }

    public PickTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setViewType(1);
    }

    public void setViewType(int viewType) {
        removeAllViews();
        fields = viewType == 2 ? new int[]{Calendar.HOUR_OF_DAY, Calendar.MINUTE}
                : new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};
        String[] labels = viewType == 2 ? new String[]{"时", "分"} : new String[]{"年", "月", "日"};
        for (int i = 0; i < fields.length; i++) {
            final int field = fields[i];
            WheelView wheel = new WheelView(getContext());
            wheel.setCyclic(false);
            wheel.setLabel(labels[i]);
            wheel.setAdapter(adapter(field));
            // The wheel index is the value minus the field minimum. MONTH is 0-based, so March (2)
            // sits at index 2.
            wheel.setCurrentItem(calendar.get(field) - min(field));
            wheel.setOnItemSelectedListener(index -> {
                // Setting the day to 1 first stops the Calendar from rolling over. For example,
                // the 31st moved into February would otherwise spill into March. The saved day is
                // then clamped to the new month's length, so 31 becomes 28 or 29.
                if (field == Calendar.YEAR || field == Calendar.MONTH) {
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(field, min(field) + index);
                    calendar.set(Calendar.DAY_OF_MONTH,
                            Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    // Year and month wheels exist only in type 1, where wheels[2] is the day
                    // wheel. It is rebuilt because the month length may have changed.
                    wheels[2].setAdapter(adapter(Calendar.DAY_OF_MONTH));
                    wheels[2].setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - min(Calendar.DAY_OF_MONTH));
                } else {
                    // Hour, minute and day are written directly; no other field depends on them.
                    calendar.set(field, min(field) + index);
                }
                if (listener != null) {
                    listener.onSelected(this, calendar.getTimeInMillis());
                }
            });
            addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        this.listener = listener;
    }

    private int min(int field) {
        // Years are fixed at 1900; other fields use the Calendar's actual minimum for its current
        // date.
        return field == Calendar.YEAR ? 1900 : calendar.getActualMinimum(field);
    }

    private WheelAdapter<String> adapter(int field) {
        int min = min(field);
        int max = field == Calendar.YEAR ? 2100 : calendar.getActualMaximum(field);
        // Calendar months are 0-based, so display adds 1: index 0 shows "01".
        int shown = field == Calendar.MONTH ? 1 : 0;
        return new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return max - min + 1;
            }

            @Override
            public String getItem(int position) {
                // %02d pads single digits, so a day of 5 shows "05".
                return String.format("%02d", min + position + shown);
            }

            @Override
            public int indexOf(String o) {
                // Reverses getItem: month "09" gives 9 - 0 - 1 = index 8.
                return Integer.parseInt(o) - min - shown;
            }
        };
    }
}
