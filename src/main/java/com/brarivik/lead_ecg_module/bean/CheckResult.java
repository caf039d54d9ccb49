/*
 * Holds the payload that LeadApi.checkBluetooth returns when checking a user against the device
 * rules. Every field is a String with a plain getter and setter. The class is Serializable with a
 * fixed serialVersionUID, so the result can be passed whole between components.
 */
package com.brarivik.lead_ecg_module.bean;

import java.io.Serializable;

/**
 * Values that read as flags or modes, such as isPower, upload_ecg_data, gen_local_ecg_report and
 * ecg_mode, are Strings here. Callers therefore compare text rather than booleans or numbers;
 * ecg_mode is an int in AssessItemBean.
 */
public class CheckResult implements Serializable {
    /**
     * 用以检测用户是否能够使用12导联
     */

    private static final long serialVersionUID = 5952105532071804552L;
    private String ecg_card_no;//服务卡序列号
    private String ecg_card_key;//服务卡key
    private String app_id;
    private String gen_local_ecg_report;
    private String isPower;
    private String app_secret;
    private String ecg_mode;
    private String upload_ecg_data;//是否上传心电数据
    /**
     * Same name and type as the app_ecg_id parameter of the form overload of
     * LeadApi.uploadPlayResult.
     */
    private String app_ecg_id;

    public String getEcg_card_no() {
        return ecg_card_no;
    }

    public void setEcg_card_no(String ecg_card_no) {
        this.ecg_card_no = ecg_card_no;
    }

    public String getEcg_card_key() {
        return ecg_card_key;
    }

    public void setEcg_card_key(String ecg_card_key) {
        this.ecg_card_key = ecg_card_key;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getGen_local_ecg_report() {
        return gen_local_ecg_report;
    }

    public void setGen_local_ecg_report(String gen_local_ecg_report) {
        this.gen_local_ecg_report = gen_local_ecg_report;
    }

    public String getIsPower() {
        return isPower;
    }

    public void setIsPower(String isPower) {
        this.isPower = isPower;
    }

    public String getApp_secret() {
        return app_secret;
    }

    public void setApp_secret(String app_secret) {
        this.app_secret = app_secret;
    }

    public String getEcg_mode() {
        return ecg_mode;
    }

    public void setEcg_mode(String ecg_mode) {
        this.ecg_mode = ecg_mode;
    }

    public String getUpload_ecg_data() {
        return upload_ecg_data;
    }

    public void setUpload_ecg_data(String upload_ecg_data) {
        this.upload_ecg_data = upload_ecg_data;
    }

    public String getApp_ecg_id() {
        return app_ecg_id;
    }

    public void setApp_ecg_id(String app_ecg_id) {
        this.app_ecg_id = app_ecg_id;
    }
}
