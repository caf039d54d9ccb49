package com.brarivik.kidney_dialysis_module.event;

/**
 * Posted by HistoryListActivity when the shown month changes; month is "yyyy-MM".
 */
public class MonthUpdateEvent {
    private String month;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
