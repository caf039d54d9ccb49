package com.brarivik.hospitalonline.bean;

/**
 * One survey pushed to the patient, or one submitted. content is the survey's JSON (an
 * EvaluationInfo).
 */
public class SurveysInfo {
    private int push_id;
    private String title;
    private String content;
    private String surveys_tag_url;
    private String user_name;

    public int getPush_id() {
        return push_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSurveys_tag_url() {
        return surveys_tag_url;
    }

    public String getUser_name() {
        return user_name;
    }
}
