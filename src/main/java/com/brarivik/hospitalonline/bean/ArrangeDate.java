package com.brarivik.hospitalonline.bean;

import java.util.Calendar;

/**
 * One day of the expert booking's 7-day date strip and whether it is the chosen one.
 */
public class ArrangeDate {
    private Calendar calendar;
    private boolean checked;

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
