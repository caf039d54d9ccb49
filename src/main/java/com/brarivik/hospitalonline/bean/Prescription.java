/*
 * Describes one issued prescription: who issued it and to whom, its payment and pickup state, how
 * it is delivered, and the medicines listed in detail.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

/**
 * 处方 prescription_id: 开具时间 issue_time (毫秒), 支付状态 pay_status (00 待支付 01 已支付 02 已取消),
 * 取药状态 status, 配送方式 delivery_method (01 自取 02 配送), 药品 detail
 */
public class Prescription {
    /**
     * The int id that addresses the prescription; prescription_number is a separate, string-valued
     * number.
     */
    private int prescription_id;
    private String prescription_number;
    /**
     * Milliseconds in a long, unlike the int second-based times of Order, so it goes to a date
     * formatter without multiplying by 1000.
     */
    private long issue_time;
    /**
     * Codes are strings, so compare "00", "01" and "02" as text.
     */
    private String pay_status;
    private String status;
    private String delivery_method;
    private String doctor_name;
    private String positional_title;
    private String dept_name;
    private String patient_name;
    private List<Medicine> detail;

    public int getPrescription_id() {
        return prescription_id;
    }

    public String getPrescription_number() {
        return prescription_number;
    }

    public long getIssue_time() {
        return issue_time;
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

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getPositional_title() {
        return positional_title;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public List<Medicine> getDetail() {
        return detail;
    }
}
