package com.brarivik.hospitalonline.http.config;

/**
 * 请求失败: 接口返回的失败码与提示 (code, message), 或网络错误的提示
 */
public class ResponseThrowable extends Exception {
    public int code;
    public String message;

    public ResponseThrowable(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
        this.message = message;
    }
}
