/*
 * Read-only bean holding a tip text and a list of PaxzServiceInfo entries; no shown code assigns
 * either field, so both can be null.
 */
package com.brarivik.base_module.bean;

import java.util.List;

/**
 * 设备服务包: 提示语与服务列表
 */
public class PaxzServicePackage {

    private String tips;
    private List<PaxzServiceInfo> package_list;

    public String getTips() {
        return tips;
    }

    public List<PaxzServiceInfo> getPackage_list() {
        return package_list;
    }
}
