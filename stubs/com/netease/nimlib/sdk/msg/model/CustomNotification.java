/* Stand-in for NetEase NIM SDK (not served): a custom (command) notification. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/**
 * All three fields are set once by the constructor here, unlike the NIM SDK's class, which is
 * built empty and filled through setters.
 */
public class CustomNotification implements Serializable {
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final String content;

    public CustomNotification(String sessionId, SessionTypeEnum sessionType, String content) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.content = content;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getContent() {
        return content;
    }
}
