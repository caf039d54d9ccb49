/*
 * Groups three CommonBloodDataBean entries, the minimum record, the highest record and the
 * average, each pairing an oxygen value with a pulse value. The three are independent references,
 * so any of them can be null when never set and callers check each one before reading it.
 */
package com.brarivik.bo_module.bean;

import java.io.Serializable;

/**
 * note 血氧统计
 */
public class BloodDataBean implements Serializable {
    private static final long serialVersionUID = -3142938512309722441L;
    private CommonBloodDataBean minimumRecord;
    private CommonBloodDataBean highestRecord;
    private CommonBloodDataBean average;

    public CommonBloodDataBean getMinimumRecord() {
        return minimumRecord;
    }

    public void setMinimumRecord(CommonBloodDataBean minimumRecord) {
        this.minimumRecord = minimumRecord;
    }

    public CommonBloodDataBean getHighestRecord() {
        return highestRecord;
    }

    public void setHighestRecord(CommonBloodDataBean highestRecord) {
        this.highestRecord = highestRecord;
    }

    public CommonBloodDataBean getAverage() {
        return average;
    }

    public void setAverage(CommonBloodDataBean average) {
        this.average = average;
    }
}
