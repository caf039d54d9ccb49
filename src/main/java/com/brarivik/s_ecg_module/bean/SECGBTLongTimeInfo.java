/*
 * Carries the long-term monitoring duration as a string, readable only through its getter.
 */
package com.brarivik.s_ecg_module.bean;

/**
 * 长程监护设定的时长（小时）
 */
public class SECGBTLongTimeInfo {
    private String set_time;

    public String getSet_time() {
        return set_time;
    }
}
