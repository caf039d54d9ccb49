package com.brarivik.hospitalonline.bean;

/**
 * One survey of an exclusive service type. content is the survey's JSON (an EvaluationInfo).
 */
public class ExclusiveDetail {
    private int record_id;
    private String title;
    private String icon;
    private String content;

    public int getRecord_id() {
        return record_id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }
}
