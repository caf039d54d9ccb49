package com.brarivik.hospitalonline.bean;

/**
 * One survey. content is its JSON (an EvaluationInfo).
 */
public class SurveysDetail {
    private String content;

    public String getContent() {
        return content;
    }
}
