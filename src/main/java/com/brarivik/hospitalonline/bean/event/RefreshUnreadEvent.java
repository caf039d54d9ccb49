/*
 * Built empty and then filled through setters; with neither setter called, type is null and
 * messageId is 0, which is the refresh-only case.
 */
package com.brarivik.hospitalonline.bean.event;

/**
 * 未读数需要刷新：type "1" 为 messageId 这一条已读，"2" 为全部已读，空为只刷新
 */
public class RefreshUnreadEvent {
    private String type;
    private int messageId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }
}
