/*
 * Serializable user record; id, token, user name and both phone fields have getters only, while
 * host has only a setter.
 */
package com.brarivik.base_module.http;

import java.io.Serializable;

/**
 * 设备平台用户
 */
public class ModelUser implements Serializable {
    private Long id;
    private String token;
    private String userName;
    private String phone;
    private String mobilePhone;
    private String host;

    public Long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
