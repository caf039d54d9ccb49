/*
 * One entry in the urine history from getUrineHistory: a date, a single value and a boolean
 * isClose flag.
 */
package com.brarivik.kidney_dialysis_module.bean;

/**
 * 描述：尿量历史list
 */

public class UrineHistory {
    private boolean isClose;
    private String date;/*日期*/
    /**
     * A single int per date, unlike the lists held in vals by BloodHistory and WeightHistory.
     */
    private int vals;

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

    public int getVals() {
        return vals;
    }

    public void setVals(int vals) {
        this.vals = vals;
    }
}
