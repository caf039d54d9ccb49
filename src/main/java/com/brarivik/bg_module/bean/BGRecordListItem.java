/*
 * Holds one blood-glucose reading for display, with every field stored as text: the meal-slot code
 * in status, the category label in type and the within-two-hours flag in isWithin2h.
 * calculationPercent uses the same bands and formula as BGRecord. It chooses the band from the
 * Chinese labels 偏低, 正常 and 偏高 instead of low, normal and high.
 */
package com.brarivik.bg_module.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * <pre>
 *     desc    : 血糖列表item实体类
 * </pre>
 */
public class BGRecordListItem implements Serializable {
    private String id;
    private String status;
    private String type;
    private String xtzResult;
    private String statusText;
    private String measureTime;
    /**
     * Text flag; only exactly "1" makes isWithin2h() true, so values like "true" or " 1" count as
     * outside two hours.
     */
    private String isWithin2h;

    public BGRecordListItem() {
    }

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

    @Override
    public String toString() {
        return "ModelUserXtRecordListItem{" +
                "id='" + id + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", xtzResult='" + xtzResult + '\'' +
                ", statusText='" + statusText + '\'' +
                ", measureTime='" + measureTime + '\'' +
                '}';
    }

    /**
     * Checks the same three after-meal codes as BGRecord, "3", "5" and "7"; any other or null
     * status takes the before-meal bounds.
     */
    public boolean isAfterMeal() {
        return "3".equals(status) || "5".equals(status) || "7".equals(status);
    }

    public boolean isWithin2h() {
        return "1".equals(isWithin2h);
    }

    /**
     * Unclamped, like BGRecord's version. Example: type 正常, status "3", isWithin2h "0" and
     * xtzResult "7.8" give (7.8 - 3.9) / (7.8 - 3.9) = 1. An unknown or null type uses the 0 to
     * 3.9 band. A non-numeric xtzResult throws NumberFormatException.
     */
    public float calculationPercent() {
        float value = 0;
        float max = 0;
        float min = 0;

        if (!TextUtils.isEmpty(xtzResult)) {
            value = Float.parseFloat(xtzResult);
        }
        if ("偏低".equals(type)) {
            min = 0;
            max = 3.9f;
        } else if ("正常".equals(type)) {
            if (isAfterMeal()) {
                if (isWithin2h()) {
                    min = 3.9f;
                    max = 11.1f;
                } else {
                    min = 3.9f;
                    max = 7.8f;
                }
            } else {
                min = 3.9f;
                max = 6.1f;
            }
        } else if ("偏高".equals(type)) {
            if (isAfterMeal()) {
                if (isWithin2h()) {
                    min = 11.1f;
                    max = 33.3f;
                } else {
                    min = 7.8f;
                    max = 33.3f;
                }
            } else {
                min = 6.1f;
                max = 33.3f;
            }
        } else {
            min = 0;
            max = 3.9f;
        }
        return (value - min) / (max - min);
    }
}
