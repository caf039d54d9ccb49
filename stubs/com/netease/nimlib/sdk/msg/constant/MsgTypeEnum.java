/* Stand-in for NetEase NIM SDK (not served): message types. */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef, text
}
