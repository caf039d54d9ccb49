/*
 * Reports one asynchronous result: a success flag, the value and a response code.
 */
package com.brarivik.hospitalonline.uikit.utils;

/**
 * 异步结果回调: 是否成功、结果、错误码
 */
public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
