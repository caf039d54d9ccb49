/*
 * Event object that carries one DeviceListBean, set and read through a plain getter and setter.
 */
package com.brarivik.lead_ecg_module.event;

import com.brarivik.lead_ecg_module.bean.DeviceListBean;

public class BindDeviceEvent {
    private DeviceListBean listBean;

    public DeviceListBean getListBean() {
        return listBean;
    }

    public void setListBean(DeviceListBean listBean) {
        this.listBean = listBean;
    }
}
