/*
 * Read-only response envelope; ResultHttpResultObserver treats resultCode 0 as success and
 * otherwise reports resultMessage.
 */
package com.brarivik.base_module.http;

/**
 * 设备平台 (mobile) 接口的返回结构: resultCode 0 成功, 其余为失败信息 resultMessage
 */
public class BaseResultModel<T> {
    private int resultCode;
    private String resultMessage;
    private T resultObject;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public T getResultObject() {
        return resultObject;
    }
}
