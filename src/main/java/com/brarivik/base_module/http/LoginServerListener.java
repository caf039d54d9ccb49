/*
 * Result of a login attempt: success carries no data, while fail carries a message.
 */
package com.brarivik.base_module.http;

/**
 * 设备平台登录结果
 */
public interface LoginServerListener {
    void success();

    void fail(String msg);
}
