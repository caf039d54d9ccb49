/*
 * Holds the one bind id read back after a device connects, with a getter and no setter.
 */
package com.brarivik.s_ecg_module.bean;

/**
 * 连接设备后服务器给出的绑定
 */
public class SECGBTDeviceBindInfo {
    private int device_bind_id;

    public int getDevice_bind_id() {
        return device_bind_id;
    }
}
