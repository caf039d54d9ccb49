/* Stand-in for NetEase NIM SDK (not served): which members a member query lists. */
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    NORMAL, ONLINE_NORMAL, GUEST
}
