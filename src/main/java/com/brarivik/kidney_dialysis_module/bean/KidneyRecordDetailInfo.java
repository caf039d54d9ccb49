/*
 * Holds one dialysis record from getDialysisDetail, kidneyManual or updateKidney. It carries the
 * record id, the device, the timing fields, the measured amounts and how the record was inserted.
 * Every field except dialysis_id and start_time_timestamp is a String, so consumers parse the
 * values themselves.
 */
package com.brarivik.kidney_dialysis_module.bean;

/**
 * 描述：透析详细信息
 */

public class KidneyRecordDetailInfo {
    /**
     * Same field name as in KidneyManualRequest, so a record shown here can supply the id for an
     * edit request.
     */
    private int dialysis_id;
    /**
     * Held as a String even though its remark says timestamp, so it must be parsed before any
     * numeric comparison.
     */
    private String date;/*本地对接int时间戳*/
    private String device_no;/*透析设备号*/
    /**
     * start_time is formatted text and start_time_timestamp is a separate long. Nothing in this
     * class keeps the two in sync.
     */
    private String start_time;/*透析开始时间  yyyy-MM-dd HH:mm:ss形式*/
    /**
     * Both duration fields are unparsed strings with no unit enforced here.
     */
    private String drainage_time;/*引流时间*/
    private String penetration_time;/*灌注时间*/
    private String  calcium;/*补钙量*/
    private String  drainage;/*腹内留液*/
    private String  filling_amount;/*进液量*/
    private String  glucose;/*葡萄糖*/
    private String  ultrafiltration_capacity;/*超滤量*/
    /**
     * Same value family as KidneyItem.abdomen_time, also kept as a String.
     */
    private String abdomen_time;/*腹透时长*/
    private String note;/*说明*/
    /**
     * Values are the strings "1" or "2", so comparisons must use equals, not ==, and not an int
     * check.
     */
    private String insert_type;/*1.后台导入 2.手动插入*/
    /**
     * A primitive long that defaults to 0 when the server omits it. A 0 means the epoch, not
     * "missing".
     */
    private long start_time_timestamp;

    public int getDialysis_id() {
        return dialysis_id;
    }

    public void setDialysis_id(int dialysis_id) {
        this.dialysis_id = dialysis_id;
    }

    public String getInsert_type() {
        return insert_type;
    }

    public void setInsert_type(String insert_type) {
        this.insert_type = insert_type;
    }

    public long getStart_time_timestamp() {
        return start_time_timestamp;
    }

    public void setStart_time_timestamp(long start_time_timestamp) {
        this.start_time_timestamp = start_time_timestamp;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDevice_no() {
        return device_no;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getDrainage_time() {
        return drainage_time;
    }

    public void setDrainage_time(String drainage_time) {
        this.drainage_time = drainage_time;
    }

    public String getPenetration_time() {
        return penetration_time;
    }

    public void setPenetration_time(String penetration_time) {
        this.penetration_time = penetration_time;
    }

    public String getCalcium() {
        return calcium;
    }

    public void setCalcium(String calcium) {
        this.calcium = calcium;
    }

    public String getDrainage() {
        return drainage;
    }

    public void setDrainage(String drainage) {
        this.drainage = drainage;
    }

    public String getFilling_amount() {
        return filling_amount;
    }

    public void setFilling_amount(String filling_amount) {
        this.filling_amount = filling_amount;
    }

    public String getUltrafiltration_capacity() {
        return ultrafiltration_capacity;
    }

    public void setUltrafiltration_capacity(String ultrafiltration_capacity) {
        this.ultrafiltration_capacity = ultrafiltration_capacity;
    }

    public String getGlucose() {
        return glucose;
    }

    public void setGlucose(String glucose) {
        this.glucose = glucose;
    }

    public String getAbdomen_time() {
        return abdomen_time;
    }

    public void setAbdomen_time(String abdomen_time) {
        this.abdomen_time = abdomen_time;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
