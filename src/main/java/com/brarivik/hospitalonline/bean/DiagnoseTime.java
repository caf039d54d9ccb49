package com.brarivik.hospitalonline.bean;

/**
 * A department's bookable time of a day: period label, begin and end, tickets left, whether it can be booked.
 */
public class DiagnoseTime {
    private int arrange_info_id;
    private String period;
    private String begin_time;
    private String end_time;
    private int useful_tick;
    private boolean available;

    public int getArrange_info_id() {
        return arrange_info_id;
    }

    public void setArrange_info_id(int arrange_info_id) {
        this.arrange_info_id = arrange_info_id;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getUseful_tick() {
        return useful_tick;
    }

    public void setUseful_tick(int useful_tick) {
        this.useful_tick = useful_tick;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
