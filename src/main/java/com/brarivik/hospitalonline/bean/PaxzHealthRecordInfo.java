/*
 * Wraps one day's symptom records in a data list; each HealthRecordInfoItem describes one entry
 * with its symptom, pain, duration, cause, relief method and remark. Every item field except
 * recordData has a setter, so an item can be filled in field by field, while recordData can only
 * be read.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

/**
 * The health (symptom) records of one day.
 */
public class PaxzHealthRecordInfo {
    private List<HealthRecordInfoItem> data;

    public List<HealthRecordInfoItem> getData() {
        return data;
    }

    /**
     * A static nested class, so items can be created without an outer PaxzHealthRecordInfo.
     */
    public static class HealthRecordInfoItem {
        /**
         * Numeric time of the record; recordData holds the same moment as text and is not updated
         * by setRecordTime, so the two can disagree after a change.
         */
        private long recordTime;
        private String recordData;
        private String symptom;
        private String pain;
        private String duration;
        private String reason;
        private String mitigationMethod;
        private String remark;

        public long getRecordTime() {
            return recordTime;
        }

        public void setRecordTime(long recordTime) {
            this.recordTime = recordTime;
        }

        /** The record time as text. */
        public String getRecordData() {
            return recordData;
        }

        public String getSymptom() {
            return symptom;
        }

        public void setSymptom(String symptom) {
            this.symptom = symptom;
        }

        public String getPain() {
            return pain;
        }

        public void setPain(String pain) {
            this.pain = pain;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getMitigationMethod() {
            return mitigationMethod;
        }

        public void setMitigationMethod(String mitigationMethod) {
            this.mitigationMethod = mitigationMethod;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
