/*
 * Holds one reading from a single day's data as text and converts it into a
 * BGModelUserRecordListItem for display, copying the shared fields across unchanged.
 */
package com.brarivik.bg_module.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * <pre>
 *     desc    : 单日血糖数据实体类
 * </pre>
 */
public class DayRecordItem implements Serializable {
    private static final long serialVersionUID = -8133518971365550283L;

    private String id;
    private String userId;
    private String status;
    private String type;
    private String xtzResult;
    private String statusText;
    private String measureTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    /**
     * This class has no within-two-hours field, so the flag is recovered from the label. A
     * statusText containing "2h", such as the 早餐后(2h内) text from obtainXtStatusText, sets "1". Any
     * other text, including null or empty, leaves "0". userId is not copied.
     */
    public BGModelUserRecordListItem getModelUserXtRecordListItem() {
        BGModelUserRecordListItem item = new BGModelUserRecordListItem();
        item.setId(getId());
        item.setMeasureTime(getMeasureTime());
        item.setStatus(getStatus());
        item.setStatusText(getStatusText());
        item.setType(getType());
        item.setXtzResult(getXtzResult());
        item.setIsWithin2h("0");
        if (!TextUtils.isEmpty(statusText) && statusText.contains("2h")) {
            item.setIsWithin2h("1");
        }
        return item;
    }
}
