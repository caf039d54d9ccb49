/*
 * Holds one dialysis session inside KidneyBase.vals. Every field, both times and all the
 * measurements, is a plain String, and this class parses or checks none of them.
 */
package com.brarivik.kidney_dialysis_module.bean;

/**
 * 描述：对应历史内部item
 */

public class KidneyItem {
    /**
     * ultrafiltration_capacity : 1000ml
     * drainage : 1000ml
     * filling_amount : 1000ml
     * glucose : 16mmol/L
     * calcium : 1mmol/L
     * abdomen_time : 90
     */

    private String start_time_date;/*透析时间*/
    /**
     * start_time and start_time_date are separate strings, and nothing here derives one from the
     * other or keeps them consistent.
     */
    private String start_time; /*透析时间*/
    /**
     * The sample values above carry units, for example "1000ml" and "16mmol/L", so numeric use
     * requires stripping the unit first.
     */
    private String ultrafiltration_capacity;
    private String drainage;/*腹内留液*/
    private String filling_amount;/*进液量*/
    private String glucose;/*葡萄糖*/
    private String calcium;/*补钙量*/
    /**
     * Unlike the other samples, the abdomen_time sample is a bare number (90) with no unit
     * attached.
     */
    private String abdomen_time;/*腹透时间*/

    public String getStart_time_date() {
        return start_time_date;
    }

    public void setStart_time_date(String start_time_date) {
        this.start_time_date = start_time_date;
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

    public String getUltrafiltration_capacity() {
        return ultrafiltration_capacity;
    }

    public void setUltrafiltration_capacity(String ultrafiltration_capacity) {
        this.ultrafiltration_capacity = ultrafiltration_capacity;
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

    public String getAbdomen_time() {
        return abdomen_time;
    }

    public void setAbdomen_time(String abdomen_time) {
        this.abdomen_time = abdomen_time;
    }
}
