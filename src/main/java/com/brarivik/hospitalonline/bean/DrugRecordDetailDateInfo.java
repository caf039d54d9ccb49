/*
 * Groups one day's dose reminders under a single drug. drug_name names the drug, and record_list
 * holds one RecordListBean per reminder, each with its own id, reminder time and taken status.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

/**
 * One drug's doses on a day.
 */
public class DrugRecordDetailDateInfo {
    private String drug_name;
    private List<RecordListBean> record_list;

    public String getDrug_name() {
        return drug_name;
    }

    public List<RecordListBean> getRecord_list() {
        return record_list;
    }

    /**
     * Declared static, so a RecordListBean can be created without an outer
     * DrugRecordDetailDateInfo instance.
     */
    public static class RecordListBean {
        private int id;
        /**
         * Each record carries its own drug name, so it can be shown without its parent.
         */
        private String drug_name;
        private String reminder_time;
        private int reminder_status;

        public int getId() {
            return id;
        }

        public String getDrug_name() {
            return drug_name;
        }

        public String getReminder_time() {
            return reminder_time;
        }

        /** 0 not taken, otherwise taken. */
        public int getReminder_status() {
            return reminder_status;
        }
    }
}
