/*
 * Lets the user pick a day on a month calendar and a time on a wheel, then returns both to the
 * caller as one string in the "date" result extra. onCreate binds views in initView, seeds the
 * labels and both strings from the stored instant in loadContent, and only then registers
 * callbacks in setListener. dateString and hourString are the shared state: the calendar callback
 * and onSelected overwrite them, and the confirm button joins them.
 */
package com.brarivik.base_module.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.brarivik.base_module.R;
import com.brarivik.base_module.datepicker.cons.DPMode;
import com.brarivik.base_module.datepicker.views.DatePicker;
import com.brarivik.base_module.datepicker.views.MonthView;
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.base_module.widget.PickTimeView;
import com.jaeger.library.StatusBarUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期选择
 */
public class ActivityDateTime extends RxAppCompatActivity implements PickTimeView.onSelectedChangeListener, View.OnClickListener {

    private DatePicker datePicker;
    private PickTimeView hourPickTime;
    private Button confirmTV;
    private TextView todayDateTV, todayHourTV, goTodayTV, yearTV, monthTV;
    private LinearLayout prevMonthLL, nextMonthLL;
    private NestedScrollView sv;

    /**
     * Captured once at creation; the initial labels, the initial dateString and the go-today jump
     * all derive from this instant rather than reading the clock again.
     */
    private Date date = new Date();
    /**
     * Hold the day as yyyy-MM-dd and the time as HH:mm; confirm joins them with one space, giving
     * yyyy-MM-dd HH:mm.
     */
    private String dateString = "", hourString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        setContentView(R.layout.activity_datetime);
        // loadContent runs before setListener, so the initial setDate happens with no date-change
        // listener attached; that is why loadContent writes the year and month labels itself.
        initView();
        loadContent();
        setListener();
    }

    /**
     * 初始化控件
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        todayDateTV = findViewById(R.id.activity_datetime_today_date);
        todayHourTV = findViewById(R.id.activity_datetime_today_hour);
        prevMonthLL = findViewById(R.id.activity_datetime_prev_month);
        nextMonthLL = findViewById(R.id.activity_datetime_next_month);

        yearTV = findViewById(R.id.activity_datetime_year);
        monthTV = findViewById(R.id.activity_datetime_month);
        goTodayTV = findViewById(R.id.activity_datetime_go_today);

        datePicker = findViewById(R.id.activity_datetime_date_picker);
        hourPickTime = findViewById(R.id.activity_datetime_hour_pickTime);

        confirmTV = findViewById(R.id.activity_datetime_confirm_btn);

        sv = findViewById(R.id.sv);
        // Only ACTION_UP is copied to the calendar's month view; returning false leaves the event
        // unconsumed so the NestedScrollView still handles it as usual.
        sv.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                datePicker.getMonthView().dispatchTouchEvent(event);
            }
            return false;
        });

        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    /**
     * 控件事件
     */
    public void setListener() {
        // Splits the picked string on its first and last dash and pads month and day below 10 with
        // a zero: input 12-3-7 becomes 12-03-07, while 12-11-25 stays unchanged. The year is kept
        // as is, and a non-numeric part makes parseInt throw.
        datePicker.setOnDatePickedListener(date -> {
            String year = date.substring(0, date.indexOf("-"));
            String month = date.substring(date.indexOf("-") + 1, date.lastIndexOf("-"));
            String day = date.substring(date.lastIndexOf("-") + 1);
            dateString = year + "-" + (Integer.parseInt(month) < 10 ? "0" + month : month) + "-" + (Integer.parseInt(day) < 10 ? "0" + day : day);
        });
        hourPickTime.setOnSelectedChangeListener(this);
        goTodayTV.setOnClickListener(this);
        confirmTV.setOnClickListener(this);
        datePicker.getMonthView().setOnDateChangeListener(new MonthView.OnDateChangeListener() {
            @Override
            public void onMonthChange(int month) {
                monthTV.setText(month + "月");
            }

            @Override
            public void onYearChange(int year) {
                String yearStr = String.valueOf(year);
                // A negative year such as -5 arrives as the string -5; its dash is replaced by the
                // 公元前 prefix, giving 公元前5年.
                if (yearStr.startsWith("-")) {
                    yearStr = yearStr.replace("-", "公元前");
                }
                yearTV.setText(yearStr + "年");
            }
        });

        prevMonthLL.setOnClickListener(this);
        nextMonthLL.setOnClickListener(this);

        // Posted to the view's message queue so the scroll to the top runs after the pending
        // layout pass.
        sv.post(() -> sv.smoothScrollTo(0, 0));
    }

    /**
     * 加载数据
     */
    public void loadContent() {
        // The month comes from the yyyy-MM pattern, so the label keeps its leading zero (03月),
        // while parseInt turns it into 3 for setDate.
        String currentDate = ToolsTimeFormat.convertDateToString("yyyy-MM", date);
        String currentHour = ToolsTimeFormat.convertDateToString("HH:mm", date);
        String todayStr = ToolsTimeFormat.convertDateToString("yyyy年MM月dd日", date);
        String week = ToolsTimeFormat.getWeek(date);
        String year = currentDate.split("-")[0];
        String month = currentDate.split("-")[1];

        datePicker.setMode(DPMode.SINGLE);
        datePicker.setDate(Integer.parseInt(year), Integer.parseInt(month));
        datePicker.getRlTitle().setVisibility(View.GONE);
        datePicker.getLlWeek().setBackgroundResource(R.drawable.border_bottom);
        dateString = ToolsTimeFormat.convertDateToString("yyyy-MM-dd", date);

        todayDateTV.setText(todayStr + "  " + week);
        yearTV.setText(year + "年");
        monthTV.setText(month + "月");

        hourPickTime.setViewType(2);
        hourString = currentHour;
        todayHourTV.setText(currentHour);

        // getBooleanExtra defaults to true, so only an explicit false hides the wheel; hourString
        // still holds the current time and is appended to the result anyway.
        if (!getIntent().getBooleanExtra("showTime", true)) {
            hourPickTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelected(PickTimeView view, long time) {
        // DateFormat.format treats a Long as epoch milliseconds, formatted in the default time
        // zone.
        hourString = new SimpleDateFormat("HH:mm").format(time);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Recomputes year and month from the stored date, not from the visible month, so this
        // always jumps back to the month the activity opened in.
        if (id == R.id.activity_datetime_go_today) {
            String currentDate = ToolsTimeFormat.convertDateToString("yyyy-MM", date);
            String year = currentDate.split("-")[0];
            String month = currentDate.split("-")[1];
            datePicker.getMonthView().toCurrent(Integer.parseInt(year), Integer.parseInt(month));
        } else if (id == R.id.activity_datetime_confirm_btn) {
            // Both strings are sent as they are; if no day or time was picked they still carry the
            // values seeded in loadContent.
            Intent intent = new Intent();
            intent.putExtra("date", dateString + " " + hourString);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.activity_datetime_prev_month) {
            datePicker.getMonthView().prevMonth();
        } else if (id == R.id.activity_datetime_next_month) {
            datePicker.getMonthView().nextMonth();
        } else if (id == R.id.rl_back) {
            // Finishing without setResult leaves the caller's result as RESULT_CANCELED.
            finish();
        }
    }
}
