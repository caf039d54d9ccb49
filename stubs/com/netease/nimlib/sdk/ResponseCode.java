/* Stand-in for NetEase NIM SDK (not served): result codes. */
package com.netease.nimlib.sdk;

public class ResponseCode {
    public static final int RES_SUCCESS = 200;
    public static final int RES_FORBIDDEN = 403;
    public static final int RES_EXCEPTION = 1000;
}
