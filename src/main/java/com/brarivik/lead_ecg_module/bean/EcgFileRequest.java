/*
 * Serializable holder for one app_ecg_id String, read and written only through its getter and
 * setter.
 */
package com.brarivik.lead_ecg_module.bean;

import java.io.Serializable;

public class EcgFileRequest implements Serializable {
    /**
     * 上传心电文件
     */

    private static final long serialVersionUID = -4511793831538261451L;
    private String app_ecg_id;

    public String getApp_ecg_id() {
        return app_ecg_id;
    }

    public void setApp_ecg_id(String app_ecg_id) {
        this.app_ecg_id = app_ecg_id;
    }
}
