/*
 * Generic reply envelope; Gson fills data as the T declared by the Retrofit method, e.g.
 * BaseCallModel<Upgrade> yields an Upgrade, and MyConsumer passes data on only when code is 0.
 */
package com.brarivik.hospitalonline.http.config;

/**
 * 接口返回的统一结构: code 0 成功, 110 登录失效, 其余为失败信息 msg
 *
 * @param <T> data 的类型
 */
public class BaseCallModel<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
