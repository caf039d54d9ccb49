package com.brarivik.hospitalonline.bean;

/**
 * A month that has medication records.
 */
public class DrugRecordDate {
    private String month;
    private String month_str;

    public String getMonth() {
        return month;
    }

    public String getMonth_str() {
        return month_str;
    }
}
