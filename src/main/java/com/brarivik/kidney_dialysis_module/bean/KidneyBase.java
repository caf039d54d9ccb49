/*
 * One date of dialysis history from getKidneyHistory, holding that day's sessions as KidneyItem
 * entries plus a boolean isClose flag.
 */
package com.brarivik.kidney_dialysis_module.bean;

import java.util.List;

/**
 * 描述：透析历史记录
 */

public class KidneyBase {
    private boolean isClose;
    private String date;//时间
    /**
     * Holds the sessions for date. It is null until set, not an empty list.
     */
    private List<KidneyItem> vals;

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

    public List<KidneyItem> getVals() {
        return vals;
    }

    public void setVals(List<KidneyItem> vals) {
        this.vals = vals;
    }
}
