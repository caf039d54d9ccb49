/*
 * Robolectric test of the date/time screen. It moves to the previous month, checks the month
 * label, taps day 5 by its touch position in the month grid and confirms. It then checks that the
 * result intent holds that date with the current hour and minute.
 */
package com.brarivik.base_module.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brarivik.base_module.R;
import com.brarivik.base_module.datepicker.views.DatePicker;
import com.brarivik.base_module.datepicker.views.MonthView;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The date/time screen the manual-reading screens open for a result: pick a day (of another month too), confirm. */
@RunWith(HospitalTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityDateTimeTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /**
     * Works out the tap point from the weekday of the 1st: if the month starts on Wednesday
     * (DAY_OF_WEEK 4), day 5 is cell 3+4=7, which is column 0, row 1.
     */
    private static void tapDay(MonthView month, Calendar shown, int day) {
        Calendar c = (Calendar) shown.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        int cell = c.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        // The month view is treated as a grid of 7 columns by 6 rows, and the tap lands at the
        // centre of the cell.
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7, y = (cell / 7 + 0.5f) * month.getHeight() / 6;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart form a single tap.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aPickedDayOfThePreviousMonthComesBackWithTheTime() throws Exception {
        ActivityDateTime a = Ui.start(ActivityDateTime.class, new Intent());
        // The time is captured at the start, because the result pairs the chosen day with the
        // current clock time.
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        Calendar prev = Calendar.getInstance();
        prev.add(Calendar.MONTH, -1);
        Ui.tap(a, R.id.activity_datetime_prev_month);
        // Calendar months run from 0, so the label is the month plus one followed by 月.
        assertEquals((prev.get(Calendar.MONTH) + 1) + "月", ((TextView) a.findViewById(R.id.activity_datetime_month)).getText().toString());
        MonthView month = ((DatePicker) a.findViewById(R.id.activity_datetime_date_picker)).getMonthView();
        tapDay(month, prev, 5);
        Screens.save(a, "datetime");
        Ui.tap(a, R.id.activity_datetime_confirm_btn);

        // The expected date is the shown month with its day set to 5, formatted as yyyy-MM-dd, a
        // space, and then HH:mm.
        prev.set(Calendar.DAY_OF_MONTH, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String date = shadowOf(a).getResultIntent().getStringExtra("date");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(prev.getTime()) + " " + now, date);
    }
}
