/*
 * Checked exception carrying a numeric code and a text; the text is also passed to super, so
 * getMessage() and the public message field agree.
 */
package com.brarivik.hospitalonline.http.config;

/**
 * 请求失败: 服务端返回的错误码与提示 (code != 0), 或网络/解析错误转成的提示; 提示文字在 message
 */
public class ResponseThrowable extends Exception {
    public int code;
    public String message;

    public ResponseThrowable(Throwable throwable, int code, String message) {
        super(message, throwable);
        this.code = code;
        this.message = message;
    }
}
