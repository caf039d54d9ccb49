/* Stand-in for NetEase NIM SDK (not served): session types. */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, ChatRoom
}
