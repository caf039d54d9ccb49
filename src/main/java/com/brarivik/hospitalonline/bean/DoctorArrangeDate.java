/*
 * Carries one bookable schedule slot as plain getters and setters with no logic of their own.
 * Every field keeps the server's snake_case name, and nothing here checks the values or relates
 * one field to another.
 */
package com.brarivik.hospitalonline.bean;

/**
 * One schedule slot of a doctor (or team): day (seconds), period, tickets used of max, fee in cents.
 */
public class DoctorArrangeDate {
    private int arrange_info_id;
    private String arrange_date;
    /**
     * Seconds held in an int, so converting to milliseconds needs a long multiply such as
     * arrange_day_timestamp * 1000L, because multiplying by the int 1000 would overflow.
     */
    private int arrange_day_timestamp;
    private int period_id;
    /**
     * Remaining tickets come from max_tick - used_tick, for example 20 - 17 = 3 left.
     */
    private int used_tick;
    private int max_tick;
    /**
     * In cents, so 1500 shows as 15.00.
     */
    private int registration_fee;

    public int getArrange_info_id() {
        return arrange_info_id;
    }

    public void setArrange_info_id(int arrange_info_id) {
        this.arrange_info_id = arrange_info_id;
    }

    public String getArrange_date() {
        return arrange_date;
    }

    public void setArrange_date(String arrange_date) {
        this.arrange_date = arrange_date;
    }

    public int getArrange_day_timestamp() {
        return arrange_day_timestamp;
    }

    public void setArrange_day_timestamp(int arrange_day_timestamp) {
        this.arrange_day_timestamp = arrange_day_timestamp;
    }

    public int getPeriod_id() {
        return period_id;
    }

    public void setPeriod_id(int period_id) {
        this.period_id = period_id;
    }

    public int getUsed_tick() {
        return used_tick;
    }

    public void setUsed_tick(int used_tick) {
        this.used_tick = used_tick;
    }

    public int getMax_tick() {
        return max_tick;
    }

    public void setMax_tick(int max_tick) {
        this.max_tick = max_tick;
    }

    public int getRegistration_fee() {
        return registration_fee;
    }

    public void setRegistration_fee(int registration_fee) {
        this.registration_fee = registration_fee;
    }
}
