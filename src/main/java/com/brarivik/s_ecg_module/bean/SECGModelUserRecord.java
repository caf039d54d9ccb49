/*
 * Holds one ECG measurement list item: id, duration, start and end times as strings, and the
 * diagnosis state and info as read-only values.
 */
package com.brarivik.s_ecg_module.bean;

/**
 * 单导心电测量记录（列表项）
 */
public class SECGModelUserRecord {
    /**
     * Boxed Integer, so an id that is not filled reads as null, while the int duration reads as 0.
     */
    private Integer id;
    private int measureTime;
    private String measureStartTime;
    private String measureEndTime;
    // 诊断状态：WAIT_PAY=待付款  WAIT_DIAGNOSE=待诊断  HAS_DIAGNOSE=已诊断
    private String measureDoctorState;
    private String measureDoctorInfo;

    public Integer getId() {
        return id;
    }

    public int getMeasureTime() {
        return measureTime;
    }

    public String getMeasureStartTime() {
        return measureStartTime;
    }

    public String getMeasureEndTime() {
        return measureEndTime;
    }

    public String getMeasureDoctorState() {
        return measureDoctorState;
    }

    public String getMeasureDoctorInfo() {
        return measureDoctorInfo;
    }
}
