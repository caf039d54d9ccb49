/*
 * One row of the blood-pressure report list: an int id, start and end date strings and two status
 * strings. Only getters are declared, so nothing here changes the values once they are set.
 */
package com.brarivik.bp_module.bean;

import java.io.Serializable;

/**
 * 血压报告列表的一项
 */
public class BPReportItemInfo implements Serializable {
    private int id;
    private String start_date;
    private String end_date;
    private String report_status;
    private String status;

    public int getId() {
        return id;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getReport_status() {
        return report_status;
    }

    public String getStatus() {
        return status;
    }
}
