/*
 * Shared shape for each of BloodDataBean's minimum, highest and average entries: an oxygen value
 * and a pulse value, both as strings.
 */
package com.brarivik.bo_module.bean;

import java.io.Serializable;

/**
 * note 血氧统计结果公用体
 */
public class CommonBloodDataBean implements Serializable {
    private static final long serialVersionUID = -7880166026216005291L;
    /**
     * Spelled bloodData in camel case here, unlike the blooddata field of the record beans.
     */
    private String bloodData;
    private String bpm;

    public String getBloodData() {
        return bloodData;
    }

    public void setBloodData(String bloodData) {
        this.bloodData = bloodData;
    }

    public String getBpm() {
        return bpm;
    }

    public void setBpm(String bpm) {
        this.bpm = bpm;
    }
}
