/* Stand-in for NetEase NIM SDK (not served): the client's online status. */
package com.netease.nimlib.sdk;

public enum StatusCode {
    LOGINED, KICKOUT
}
