/*
 * Serializable holder for one day's blood sugar summary. High, low and average are strings, with
 * an array of period labels and an array of readings. Getters only.
 */
package com.brarivik.bg_module.bean;

import java.io.Serializable;

/**
 * 某一天的血糖曲线: 最高/最低/平均值, 以及按时段(status: 凌晨…睡前)对齐的读数 xtzResults
 */
public class BGModelUserDayChange implements Serializable {
    private String high;
    private String low;
    private String avg;
    private String[] status;
    private float[] xtzResults;

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getAvg() {
        return avg;
    }

    public String[] getStatus() {
        return status;
    }

    public float[] getXtzResults() {
        return xtzResults;
    }
}
