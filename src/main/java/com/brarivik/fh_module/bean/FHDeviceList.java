/*
 * Wraps a list of strings passed in at construction and exposes it through a single getter, with
 * no setter.
 */
package com.brarivik.fh_module.bean;

import java.util.List;

public class FHDeviceList {
    private List<String> device_list;

    public FHDeviceList(List<String> list){
        this.device_list=list;
    }

    public List<String> getDevice_list() {
        return device_list;
    }
}
