/*
 * Pairs two string identifiers, appEcgId and userId, with plain accessors; both stay null until
 * set.
 */
package com.brarivik.hospitalonline.bean;

public class LeadAssessBean {

    private String appEcgId;
    private String userId;

    public String getAppEcgId() {
        return appEcgId;
    }

    public void setAppEcgId(String appEcgId) {
        this.appEcgId = appEcgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
