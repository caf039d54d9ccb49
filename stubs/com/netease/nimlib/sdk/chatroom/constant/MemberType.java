/* Stand-in for NetEase NIM SDK (not served): a chat-room member's role with its number. */
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    GUEST(-2), NORMAL(0), CREATOR(1), ADMIN(2);

    private final int value;

    MemberType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
