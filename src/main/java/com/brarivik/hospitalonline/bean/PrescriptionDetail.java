/*
 * Read-only prescription detail filled from the JSON reply by field name, with the medicines as a
 * list; nothing here interprets pay_status or status, so readers compare the raw code strings.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

/**
 * PrescriptionApi 的应答 (prescription/detail): 处方单号、开具时间 issue_time (毫秒)、就诊人、
 * 支付状态 pay_status (00 待支付 01 已支付 02 已取消)、取药状态 status、配送方式 delivery_method、
 * 药品 detail、合计 pay_value (元) 及其支付订单 order_id
 */
public class PrescriptionDetail {
    private String prescription_number;
    /**
     * Unlike apt_time of PrescriptionAptInfo, which is in seconds, this value is already in
     * milliseconds.
     */
    private long issue_time;
    private String patient_name;
    private String pay_status;
    private String status;
    private String delivery_method;
    /**
     * Kept as text, so the amount is shown as the server sent it, without float rounding.
     */
    private String pay_value;
    private String order_id;
    private List<Medicine> detail;

    public String getPrescription_number() {
        return prescription_number;
    }

    public long getIssue_time() {
        return issue_time;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getStatus() {
        return status;
    }

    public String getDelivery_method() {
        return delivery_method;
    }

    public String getPay_value() {
        return pay_value;
    }

    public String getOrder_id() {
        return order_id;
    }

    public List<Medicine> getDetail() {
        return detail;
    }
}
