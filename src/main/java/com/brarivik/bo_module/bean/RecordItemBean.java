/*
 * One row of the paged list that BOApi.queryRecordList returns: the oxygen and pulse readings, a
 * result string for each, the upload time, the record id and a reserved_field string. Each private
 * field has a plain getter and setter with no checks or conversions.
 */
package com.brarivik.bo_module.bean;

import java.io.Serializable;

/**
 * note 血氧记录单个对象
 */
public class RecordItemBean implements Serializable {
    private static final long serialVersionUID = 6337072873931408395L;
    /**
     * Readings are strings, so numeric comparisons need parsing by the caller.
     */
    private String bpm;
    private String blooddata;
    private String reserved_field;
    private String uploadtime;
    /**
     * An int, so it reads 0 when never set.
     */
    private int recordid;
    private String bloodoxygenresult;
    private String bpmresult;

    public int getRecordid() {
        return recordid;
    }

    public void setRecordid(int recordid) {
        this.recordid = recordid;
    }

    public String getBpmresult() {
        return bpmresult;
    }

    public void setBpmresult(String bpmresult) {
        this.bpmresult = bpmresult;
    }

    public String getBpm() {
        return bpm;
    }

    public void setBpm(String bpm) {
        this.bpm = bpm;
    }

    public String getBlooddata() {
        return blooddata;
    }

    public void setBlooddata(String blooddata) {
        this.blooddata = blooddata;
    }

    public String getReserved_field() {
        return reserved_field;
    }

    public void setReserved_field(String reserved_field) {
        this.reserved_field = reserved_field;
    }

    public String getBloodoxygenresult() {
        return bloodoxygenresult;
    }

    public void setBloodoxygenresult(String bloodoxygenresult) {
        this.bloodoxygenresult = bloodoxygenresult;
    }

    public String getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }

}
