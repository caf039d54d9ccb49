/*
 * Request body sent by both kidneyManual (add) and updateKidney (edit). The caller fills the
 * fields through setters, and the same type serves both endpoints, so dialysis_id is the field
 * that tells the two cases apart.
 */
package com.brarivik.kidney_dialysis_module.bean;

/**
 * 描述：手动输入上传
 */

public class KidneyManualRequest {
    /**
     * A primitive int that stays 0 unless setDialysis_id is called. An add request that never sets
     * it therefore sends 0.
     */
    private int dialysis_id;
    private String patient_id;
    /**
     * Time and amounts are Strings, so the caller decides their format and units. Nothing here
     * validates them.
     */
    private String  start_time;/*透析时间*/
    private String  calcium;/*补钙量*/
    private String  drainage;/*腹内留液*/
    private String  filling_amount;/*进液量*/
    private String  glucose;/*葡萄糖*/
    private String  ultrafiltration_capacity;/*超滤量*/
    /**
     * Free-text remark sent with the record. It is null when never set.
     */
    private String note;/*说明*/

    public int getDialysis_id() {
        return dialysis_id;
    }

    public void setDialysis_id(int dialysis_id) {
        this.dialysis_id = dialysis_id;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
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

    public String getGlucose() {
        return glucose;
    }

    public void setGlucose(String glucose) {
        this.glucose = glucose;
    }

    public String getUltrafiltration_capacity() {
        return ultrafiltration_capacity;
    }

    public void setUltrafiltration_capacity(String ultrafiltration_capacity) {
        this.ultrafiltration_capacity = ultrafiltration_capacity;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
