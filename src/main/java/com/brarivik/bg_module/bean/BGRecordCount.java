/*
 * Carries blood-glucose statistics for one period: low, normal and high counts as ints, separate
 * count fields as strings, a period label and the last record. The percentage getters work from
 * the int counts. On each call they recompute and overwrite the stored percent string whenever the
 * total is non-zero; otherwise they return whatever the setter stored. The string count fields are
 * stored independently and are never derived from the ints.
 */
package com.brarivik.bg_module.bean;

import java.io.Serializable;

/**
 * <pre>
 *     desc    : 血糖统计结果实体类
 * </pre>
 */
public class BGRecordCount implements Serializable {
    private String countTime;
    private String startTime;
    private String endTime;
    private int low;
    private int normal;
    private int high;

    private String normalPercent;
    private String highPercent;
    private String lowPercent;

    private String totalCount;
    private String normalCount;
    private String highCount;
    private String lowCount;

    private BGRecord lastXtRecord;

    public BGRecordCount() {
    }

    /**
     * Prefers "start - end" built from startTime and endTime when both are non-null, so a
     * countTime set through the setter is then ignored; otherwise countTime is returned as set.
     */
    public String getCountTime() {
        if (startTime != null && endTime != null) {
            return startTime+" - "+endTime;
        }
        return countTime;
    }

    public void setCountTime(String countTime) {
        this.countTime = countTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getLow() {
        return low;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public int getNormal() {
        return normal;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public int getHigh() {
        return high;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    /**
     * Gives the share of normal readings to one decimal place. Example: low 1, normal 3, high 0
     * gives a total of 4 and "75.0". String.format uses the default locale, so the decimal
     * separator may be a comma. When all three counts are zero, the last stored string, possibly
     * null, is returned.
     */
    public String getNormalPercent() {
        int total = low + high + normal;
        if (total != 0) {
            normalPercent = String.format("%.01f", ((float)normal)/total * 100);
        }
        return normalPercent;
    }

    public void setNormalPercent(String normalPercent) {
        this.normalPercent = normalPercent;
    }

    /**
     * Uses the same formula as getNormalPercent; with low 1, normal 3 and high 0 this returns
     * "0.0", and getLowPercent returns "25.0".
     */
    public String getHighPercent() {
        int total = low + high + normal;
        if (total != 0) {
            highPercent = String.format("%.01f", ((float)high)/total * 100);
        }
        return highPercent;
    }

    public void setHighPercent(String highPercent) {
        this.highPercent = highPercent;
    }

    public String getLowPercent() {
        int total = low + high + normal;
        if (total != 0) {
            lowPercent = String.format("%.01f", ((float)low)/total * 100);
        }
        return lowPercent;
    }

    public void setLowPercent(String lowPercent) {
        this.lowPercent = lowPercent;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getNormalCount() {
        return normalCount;
    }

    public void setNormalCount(String normalCount) {
        this.normalCount = normalCount;
    }

    public String getHighCount() {
        return highCount;
    }

    public void setHighCount(String highCount) {
        this.highCount = highCount;
    }

    public String getLowCount() {
        return lowCount;
    }

    public void setLowCount(String lowCount) {
        this.lowCount = lowCount;
    }

    public BGRecord getLastXtRecord() {
        return lastXtRecord;
    }

    public void setLastXtRecord(BGRecord lastXtRecord) {
        this.lastXtRecord = lastXtRecord;
    }
}
