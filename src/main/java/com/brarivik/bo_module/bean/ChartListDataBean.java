/*
 * One point of the list that BOApi.queryBloodTimes returns for the chart: an oxygen value, a pulse
 * value and the upload time.
 */
package com.brarivik.bo_module.bean;

import java.io.Serializable;

/**
 * note 血氧历史记录
 */
public class ChartListDataBean implements Serializable {



    private static final long serialVersionUID = 2848243127253153129L;
    /**
     * Readings stay as strings, so plotting them needs numeric parsing by the caller.
     */
    private String bpm;
    private String blooddata;


    /**
     * Also a String, so ordering points by time needs parsing first.
     */
    private String uploadtime;

    public String getBlooddata() {
        return blooddata;
    }

    public void setBlooddata(String blooddata) {
        this.blooddata = blooddata;
    }

    public String getBpm() {
        return bpm;
    }

    public void setBpm(String bpm) {
        this.bpm = bpm;
    }

    public String getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }
}
