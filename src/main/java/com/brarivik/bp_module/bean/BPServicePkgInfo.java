/*
 * Read-only service-package data: a type code, the service count, the service days and start and
 * end time strings. Each value has a getter and no setter.
 */
package com.brarivik.bp_module.bean;

import java.io.Serializable;

/**
 * 血压服务包: type_ 1 有可用套餐, 2 未购买, 3 有未归还的设备
 */
public class BPServicePkgInfo implements Serializable {
    private int type_;
    private int service_times;
    private int service_day;
    private String start_time;
    private String end_time;

    public int getType_() {
        return type_;
    }

    public int getService_times() {
        return service_times;
    }

    public int getService_day() {
        return service_day;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
