/*
 * Data holder for one entry of the list returned by getReportList. Each field has a plain getter
 * and setter, with no logic or validation. Field names use the same snake_case style as the API's
 * form fields.
 */
package com.brarivik.breathe_module.bean;

public class BreatheReportItem  {
    /**
     * Primitive ints, so a missing id reads as 0 and cannot be told apart from a real id of 0.
     */
    private int report_id;
    private int  user_id;
    /**
     * Times are kept as plain strings; nothing here parses them or checks that begin_time comes
     * before end_time.
     */
    private String begin_time;
    private String order_id;
    private String end_time;
    private String diagnose_result;
    /**
     * file_key and file_url sit side by side, and nothing links or checks one against the other.
     */
    private String file_key;
    private String diagnose_time;
    private String file_url;

    public int getReport_id() {
        return report_id;
    }

    public void setReport_id(int report_id) {
        this.report_id = report_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getDiagnose_result() {
        return diagnose_result;
    }

    public void setDiagnose_result(String diagnose_result) {
        this.diagnose_result = diagnose_result;
    }

    public String getFile_key() {
        return file_key;
    }

    public void setFile_key(String file_key) {
        this.file_key = file_key;
    }

    public String getDiagnose_time() {
        return diagnose_time;
    }

    public void setDiagnose_time(String diagnose_time) {
        this.diagnose_time = diagnose_time;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

}
