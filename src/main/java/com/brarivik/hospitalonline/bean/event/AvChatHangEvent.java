/*
 * Carries one account string in a public field that any holder can reassign.
 */
package com.brarivik.hospitalonline.bean.event;

public class AvChatHangEvent {
    public String account;

    public AvChatHangEvent(String account) {
        this.account = account;
    }
}
