/*
 * Event object that carries one device serial number string through a getter and setter.
 */
package com.brarivik.lead_ecg_module.event;

public class DeviceSNEvent {
    private String device_sn;

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }
}
