/*
 * One date of weight history from getWeightHistory, holding that day's readings as
 * WeightItemHistory entries and a boolean isClose flag.
 */
package com.brarivik.kidney_dialysis_module.bean;

import java.util.List;

/**
 * 描述：体重历史记录base
 */

public class WeightHistory {
    private boolean isClose;
    private String date;/* yyyy-MM-dd  */
    /**
     * Null until set, not an empty list.
     */
    private List<WeightItemHistory> vals;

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

    public List<WeightItemHistory> getVals() {
        return vals;
    }

    public void setVals(List<WeightItemHistory> vals) {
        this.vals = vals;
    }
}
