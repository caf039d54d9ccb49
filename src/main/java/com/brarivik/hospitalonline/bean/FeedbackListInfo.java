package com.brarivik.hospitalonline.bean;

/**
 * One feedback in the history list. insert_time is in seconds; status_code 0 means not replied.
 */
public class FeedbackListInfo {
    private int id;
    private String content;
    private int insert_time;
    private int status_code;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getInsert_time() {
        return insert_time;
    }

    public int getStatus_code() {
        return status_code;
    }
}
