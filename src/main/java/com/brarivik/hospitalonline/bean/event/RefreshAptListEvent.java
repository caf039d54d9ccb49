/*
 * Carries one id string, fixed at construction and possibly null.
 */
package com.brarivik.hospitalonline.bean.event;

/**
 * 刷新网诊列表
 */

public class RefreshAptListEvent {
    private String aptId;

    public RefreshAptListEvent(String aptId) {
        this.aptId = aptId;
    }

    public String getAptId() {
        return aptId;
    }
}
