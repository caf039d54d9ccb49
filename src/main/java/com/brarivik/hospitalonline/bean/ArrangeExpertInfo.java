/*
 * Pairs an arrange_day text with a current_doctor flag, which is false until
 * setCurrent_doctor(true) is called.
 */
package com.brarivik.hospitalonline.bean;

public class ArrangeExpertInfo {
    private String arrange_day;
    private boolean current_doctor;

    public String getArrange_day() {
        return arrange_day;
    }

    public void setArrange_day(String arrange_day) {
        this.arrange_day = arrange_day;
    }

    public boolean isCurrent_doctor() {
        return current_doctor;
    }

    public void setCurrent_doctor(boolean current_doctor) {
        this.current_doctor = current_doctor;
    }
}
