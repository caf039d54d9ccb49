/*
 * Represents one stored blood-glucose reading and derives display values from two codes: status, a
 * string from "1" to "8" naming the meal slot, and xtStatus, which is "normal", "low" or "high".
 * Status combined with isWithin2h gives the slot label. xtStatus picks the message text and
 * colour. Both codes together choose the band that calculationPercent measures the reading
 * against. getModelUserXtRecordListItem copies the derived values into a list item for display.
 */
package com.brarivik.bg_module.bean;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * <pre>
 *     desc    : 血糖数据实体类
 * </pre>
 */
public class BGRecord implements Serializable {
    private static final long serialVersionUID = -7094250051992160812L;

    private Long id;

    private String userId;

    /**
     * Holds the reading as text; calculationPercent parses it with Float.parseFloat, so it must
     * hold a plain number or be empty.
     */
    private String xtzResult;

    /**
     * Holds the meal-slot code read by obtainXtStatusText and isAfterMeal; any value other than
     * "1" to "8" is labelled 其他.
     */
    private String status;

    private String measureWay;

    private String measureDevice;

    private String measureTime;

    private String remark;

    private String insertTime;

    private String insertBy;

    private String updateTime;

    private String updateBy;

    private Long sortOrder;

    private Long state;

    /**
     * Only "normal", "low" and "high" are recognised; any other value, including null, falls to
     * the default branch of every method that reads this field.
     */
    private String xtStatus;

    private String extend;

    /**
     * Stored as an int flag; only 1 counts as within two hours, and every other number counts as
     * outside.
     */
    private int isWithin2h;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        // Setters like this one trim surrounding whitespace and keep null as null; the three time
        // fields, xtStatus and extend are stored exactly as given.
        this.userId = userId == null ? null : userId.trim();
    }

    public String getXtzResult() {
        return xtzResult;
    }

    public void setXtzResult(String xtzResult) {
        this.xtzResult = xtzResult == null ? null : xtzResult.trim();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status == null ? null : status.trim();
    }

    public String getMeasureWay() {
        return measureWay;
    }

    public void setMeasureWay(String measureWay) {
        this.measureWay = measureWay == null ? null : measureWay.trim();
    }

    public String getMeasureDevice() {
        return measureDevice;
    }

    public void setMeasureDevice(String measureDevice) {
        this.measureDevice = measureDevice == null ? null : measureDevice.trim();
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getInsertBy() {
        return insertBy;
    }

    public void setInsertBy(String insertBy) {
        this.insertBy = insertBy == null ? null : insertBy.trim();
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy == null ? null : updateBy.trim();
    }

    public Long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Long getState() {
        return state;
    }

    public void setState(Long state) {
        this.state = state;
    }

    public String getXtStatus() {
        return xtStatus;
    }

    public void setXtStatus(String xtStatus) {
        this.xtStatus = xtStatus;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getIsWithin2h() {
        return isWithin2h;
    }

    public void setIsWithin2h(int isWithin2h) {
        this.isWithin2h = isWithin2h;
    }

    public String obtainXtStatus() {
        return obtainXtStatusText(status, isWithin2h);
    }

    /**
     * Codes "3", "5" and "7" (after breakfast, lunch and dinner) get the (2h内) suffix only when
     * isWithin2h is 1. For example, ("5", 1) gives 午餐后(2h内) and ("5", 0) gives 午餐后. A null or
     * unknown status gives 其他.
     */
    public static String obtainXtStatusText(String status, int isWithin2h) {
        if ("1".equals(status)) {
            return "凌晨";
        } else if ("2".equals(status)) {
            return "早餐前";
        } else if ("3".equals(status)) {
            if (isWithin2h == 1) {
                return "早餐后(2h内)";
            } else {
                return "早餐后";
            }
        } else if ("4".equals(status)) {
            return "午餐前";
        } else if ("5".equals(status)) {
            if (isWithin2h == 1) {
                return "午餐后(2h内)";
            } else {
                return "午餐后";
            }
        } else if ("6".equals(status)) {
            return "晚餐前";
        } else if ("7".equals(status)) {
            if (isWithin2h == 1) {
                return "晚餐后(2h内)";
            } else {
                return "晚餐后";
            }
        } else if ("8".equals(status)) {
            return "睡前";
        } else {
            return "其他";
        }
    }

    /**
     * Reverses obtainXtStatusText by substring match, so suffixed labels still map back: 早餐后(2h内)
     * contains 早餐后 and gives "3". The within-two-hours flag is not recovered. status must be
     * non-null. A label that matches nothing, such as 其他, gives an empty string.
     */
    public static String obtainXtStatus(String status) {
        if (status.contains("凌晨")) {
            return "1";
        } else if (status.contains("早餐前")) {
            return "2";
        } else if (status.contains("早餐后")) {
            return "3";
        } else if (status.contains("午餐前")) {
            return "4";
        } else if (status.contains("午餐后")) {
            return "5";
        } else if (status.contains("晚餐前")) {
            return "6";
        } else if (status.contains("晚餐后")) {
            return "7";
        } else if (status.contains("睡前")) {
            return "8";
        } else {
            return "";
        }
    }

    public String getStatusStr() {
        if ("normal".equals(xtStatus)) {
            return "血糖正常";
        } else if ("low".equals(xtStatus)) {
            return "血糖偏低,建议补充食品或就医";
        } else if ("high".equals(xtStatus)) {
            return "血糖值偏高,建议咨询医生";
        }
        return "异常";
    }

    /**
     * Returns a packed colour int for the message from getStatusStr; an unknown or null xtStatus
     * falls back to Color.BLACK.
     */
    public int getStatusStrColor() {
        if ("normal".equals(xtStatus)) {
            return 0xFF44E8CA;
        } else if ("low".equals(xtStatus)) {
            return 0xFFFDCA04;
        } else if ("high".equals(xtStatus)) {
            return 0xFFFF5453;
        }
        return Color.BLACK;
    }

    /**
     * True only for the three after-meal codes; calculationPercent uses this to choose between the
     * before-meal and after-meal bounds.
     */
    public boolean isAfterMeal() {
        return "3".equals(status) || "5".equals(status) || "7".equals(status);
    }

    public boolean isWithin2h() {
        return 1 == isWithin2h;
    }

    /**
     * Returns where the reading falls inside the band for its category, as a fraction. The result
     * is not multiplied by 100 and not clamped, so a reading outside the band gives less than 0 or
     * more than 1. Example: normal, before a meal, value 5.0 gives (5.0 - 3.9) / (6.1 - 3.9),
     * about 0.5.
     */
    public float calculationPercent() {
        float value = 0;
        float max = 0;
        float min = 0;

        // A null or empty result leaves value at 0; non-numeric text makes Float.parseFloat throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(xtzResult)) {
            value = Float.parseFloat(xtzResult);
        }
        if ("low".equals(xtStatus)) {
             min = 0;
             max = 3.9f;
        } else if ("normal".equals(xtStatus)) {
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
        } else if ("high".equals(xtStatus)) {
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
             // An unrecognised xtStatus uses the same 0 to 3.9 band as low; every band has max
             // above min, so the divisor below is never zero.
             min = 0;
             max = 3.9f;
        }
        return (value - min) / (max - min);
    }

    /**
     * The id is converted to text, so a null id becomes the string "null". xtStatus becomes 偏高, 偏低
     * or 正常, and setType is not called for any other value. isWithin2h is passed as its decimal
     * text, and the label comes from obtainXtStatusText.
     */
    public BGModelUserRecordListItem getModelUserXtRecordListItem() {
        BGModelUserRecordListItem item = new BGModelUserRecordListItem();
        item.setId(""+getId());
        item.setMeasureTime(getMeasureTime());
        item.setStatus(getStatus());
        if ("high".equals(getXtStatus())) {
            item.setType("偏高");
        } else if ("low".equals(getXtStatus())) {
            item.setType("偏低");
        } else if ("normal".equals(getXtStatus())) {
            item.setType("正常");
        }
        item.setIsWithin2h(""+isWithin2h);
        item.setStatusText(BGRecord.obtainXtStatusText(getStatus(), isWithin2h));
        item.setXtzResult(getXtzResult());
        return item;
    }
}
