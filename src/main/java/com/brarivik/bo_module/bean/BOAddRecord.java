/*
 * Holds the reply that BOApi.addRecord wraps in BaseDataModel after a blood-oxygen entry is
 * posted: a result string for the oxygen reading, one for the pulse, and the id of the new record.
 */
package com.brarivik.bo_module.bean;

import java.io.Serializable;

/**
 * note 血氧新增记录返回bean
 */
public class BOAddRecord implements Serializable {


    /**
     * Changing this value makes copies serialized earlier with Java serialization fail to read
     * back.
     */
    private static final long serialVersionUID = 4899410102503110754L;

    private String bloodRecordResult;
    private String pulseRecordResult;
    /**
     * A boxed Long, so it stays null when no id was set.
     */
    private Long recordId;

    public String getBloodRecordResult() {
        return bloodRecordResult;
    }

    public void setBloodRecordResult(String bloodRecordResult) {
        this.bloodRecordResult = bloodRecordResult;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getPulseRecordResult() {
        return pulseRecordResult;
    }

    public void setPulseRecordResult(String pulseRecordResult) {
        this.pulseRecordResult = pulseRecordResult;
    }
}
