/*
 * Holds one display row for a single glucose reading: its period code, level type, value, time,
 * label and within-two-hours flag. isAfterMeal and isWithin2h read the codes set when the rows are
 * built. calculationPercent uses both of them, together with type, to place the value inside the
 * band for its level.
 */
package com.brarivik.bg_module.bean;

import java.io.Serializable;

public class BGModelUserRecordListItem implements Serializable {
    private static final long serialVersionUID = 4798613644858265887L;


    private String id;
    private String status;
    private String type;
    private String xtzResult;
    private String measureTime;
    private String statusText;
    private String isWithin2h;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getXtzResult() {
        return xtzResult;
    }

    public void setXtzResult(String xtzResult) {
        this.xtzResult = xtzResult;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public String getIsWithin2h() {
        return isWithin2h;
    }

    public void setIsWithin2h(String isWithin2h) {
        this.isWithin2h = isWithin2h;
    }


    /**
     * Codes "3", "5" and "7" are the after-breakfast, after-lunch and after-dinner slots that
     * BGModelUserDayRecordList assigns.
     */
    public boolean isAfterMeal() {
        return "3".equals(status) || "5".equals(status) || "7".equals(status);
    }

    public boolean isWithin2h() {
        return "1".equals(isWithin2h);
    }

    // relative position of the value within the range of its level
    public float calculationPercent() {
        final float low = 3.9f;
        final float hight = 33.3f;

        // Throws NumberFormatException if xtzResult is not numeric and NullPointerException if it
        // is null.
        float val = Float.parseFloat(xtzResult);


        float base;
        float total;

        if ("偏低".equals(type)) {
            base = 0f;
            total = low;

        } else if ("正常".equals(type)) {
            base = low;
            // The upper bound depends on the period: 11.1 after a meal within two hours, 7.8 after
            // a meal otherwise, and 6.1 for all other periods. For a 正常 reading of 5.0 at status
            // "2": (5.0-3.9)/(6.1-3.9) = 0.5.
            total = isAfterMeal() ? (isWithin2h() ? 11.1f : 7.8f) : 6.1f;
        } else if ("偏高".equals(type)) {
            // The high band starts where the normal band ends; a 偏高 reading of 22.2 after a meal
            // within two hours gives (22.2-11.1)/(33.3-11.1) = 0.5.
            base = isAfterMeal() ? (isWithin2h() ? 11.1f : 7.8f) : 6.1f;
            total = hight;


        } else {
            // A null or unrecognised type is treated like the low band.
            base = 0f;
            total = low;
        }
        // The result is not clamped, so a value outside its band gives a fraction below 0 or above
        // 1; for example, 偏低 with 4.0 gives about 1.03.
        return (val - base) / (total - base);
    }
}
