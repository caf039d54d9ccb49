/*
 * Holds the latest measurement nested in BOLastRecord: oxygen reading, pulse, a remark, the record
 * id and the upload time, all kept as strings except the id.
 */
package com.brarivik.bo_module.bean;

import java.io.Serializable;

/**
 * note 最近一次结果
 */
public class BONearDataBean implements Serializable {

    private static final long serialVersionUID = -278577673656196353L;
    private String remark;
    private String bpm;
    private String blooddata;
    /**
     * An int that defaults to 0 when absent, so a 0 here cannot be told apart from a missing id.
     */
    private int recordid;
    /**
     * Kept as a String, so any date parsing or formatting is left to the caller.
     */
    private String uploadtime;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public int getRecordid() {
        return recordid;
    }

    public void setRecordid(int recordid) {
        this.recordid = recordid;
    }

    public String getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }
}
