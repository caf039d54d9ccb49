/*
 * Groups the blood-pressure readings of one date for the history list returned by getBloodHistory.
 * isClose starts false and changes only through setClose.
 */
package com.brarivik.kidney_dialysis_module.bean;

import java.util.List;

/**
 * 描述：记录最外层bean
 */

public class BloodHistory {
    private boolean isClose;
    private String date;/*日期*/
    /**
     * Holds the readings for date. It is null until set, not an empty list.
     */
    private List<BloodItemHistory> vals;

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<BloodItemHistory> getVals() {
        return vals;
    }

    public void setVals(List<BloodItemHistory> vals) {
        this.vals = vals;
    }
}
