/*
 * Outer wrapper that BOApi.getDisplay returns; its only content is a BloodDataBean reached through
 * getData, null until set.
 */
package com.brarivik.bo_module.bean;

import java.io.Serializable;

/**
 * note 血氧测量基本信息
 */
public class BaseBloodDataBean implements Serializable {
    private static final long serialVersionUID = -5056804300091086635L;
    private BloodDataBean data;

    public BloodDataBean getData() {
        return data;
    }

    public void setData(BloodDataBean data) {
        this.data = data;
    }


}
