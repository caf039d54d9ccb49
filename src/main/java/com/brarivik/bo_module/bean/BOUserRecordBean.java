/*
 * Serializable blood-oxygen record with SpO2 and pulse stored as ints parsed from strings, plus
 * the measurement time string.
 */
package com.brarivik.bo_module.bean;

import java.io.Serializable;

/**
 * 一条血氧记录(详情页用): 血氧饱和度 SpO2 与脉率 PR, 及测量时间
 */
public class BOUserRecordBean implements Serializable {
    private int spO;
    private int pr;
    private String uploadtime;

    public int getSpO() {
        return spO;
    }

    public void setBloodData(String bloodData) {
        // null maps to 0. The string is trimmed before parsing, and a non-numeric string throws
        // NumberFormatException. setBpm follows the same rule.
        this.spO = bloodData == null ? 0 : Integer.parseInt(bloodData.trim());
    }

    public int getPr() {
        return pr;
    }

    public void setBpm(String bpm) {
        this.pr = bpm == null ? 0 : Integer.parseInt(bpm.trim());
    }

    public String getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }
}
