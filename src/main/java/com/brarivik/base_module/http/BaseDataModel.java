package com.brarivik.base_module.http;

/**
 * 设备平台接口的返回结构: code 0 成功, 其余为失败信息 msg
 */
public class BaseDataModel<T> {
    private int code;
    private String msg;
    private T data;
    /** 分页接口: 记录总数 */
    private int total;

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

    public int getTotal() {
        return total;
    }
}
