/*
 * Wraps a list of Bluetooth names that can be set only through the constructor, since the class
 * has no setter or getter.
 */
package com.brarivik.s_ecg_module.bean;

import java.util.List;

/**
 * 待校验的设备蓝牙名
 */
public class SECGDeviceList {
    private List<String> device_names;

    public SECGDeviceList(List<String> device_names) {
        this.device_names = device_names;
    }
}
