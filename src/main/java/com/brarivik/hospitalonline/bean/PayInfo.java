package com.brarivik.hospitalonline.bean;

/**
 * 支付信息: his_info 为 H5 收银台的表单 (提交地址 action 与各字段)
 */
public class PayInfo {
    private HisPayBean his_info;

    public HisPayBean getHis_info() {
        return his_info;
    }
}
