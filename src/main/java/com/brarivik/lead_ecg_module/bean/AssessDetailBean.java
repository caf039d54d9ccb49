/*
 * Holds one assessment detail record, the element type of the list that LeadApi.getAssessDetail
 * returns. It is a plain bean: each field has a getter and a setter, and no method checks or
 * derives a value. Implementing Serializable lets a record be passed whole between Android
 * components. Java serialization matches fields by name and the serialVersionUID is fixed, so
 * renaming a field makes older serialized data load that field as its default.
 */
package com.brarivik.lead_ecg_module.bean;

import java.io.Serializable;

/**
 * Several values that AssessItemBean also holds differ here: implanted_pacemaker is an int rather
 * than a String, and readstate is spelled in lower case, so copying between the two needs
 * conversion.
 */
public class AssessDetailBean implements Serializable {
    /**
     * 获取申请详情
     */
    private static final long serialVersionUID = 2274369876863596084L;
    /**
     * Same name and type as the only parameter of LeadApi.getAssessItem.
     */
    private int pstatus_id;
    private int diagnosis_status;
    private String start_time;
    private String end_time;
    private int service_number;
    /**
     * Until set, this int reads 0, which looks the same as an explicit zero remaining days.
     */
    private int remainder_days;
    private String filter_bin;
    private String other_pre_status;
    private String ecg_diagnosis_detail;
    private String pdf_url;//报告文件
    private String user_name;
    private int readstate;
    private int implanted_pacemaker;//是否植入心脏起搏器
    private String pdfkey;
    /**
     * uploadtime, like start_time, end_time and diagnosis_result_time, is kept as a String, so any
     * date parsing or ordering happens in the code that reads it.
     */
    private String uploadtime;
    private String diagnosis_result_time;
    private String sex;
    private String normal_pre_status;
    private int able_buy;

    public int getAble_buy() {
        return able_buy;
    }

    public void setAble_buy(int able_buy) {
        this.able_buy = able_buy;
    }

    public int getPstatus_id() {
        return pstatus_id;
    }

    public void setPstatus_id(int pstatus_id) {
        this.pstatus_id = pstatus_id;
    }

    public int getDiagnosis_status() {
        return diagnosis_status;
    }

    public void setDiagnosis_status(int diagnosis_status) {
        this.diagnosis_status = diagnosis_status;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getService_number() {
        return service_number;
    }

    public void setService_number(int service_number) {
        this.service_number = service_number;
    }

    public int getRemainder_days() {
        return remainder_days;
    }

    public void setRemainder_days(int remainder_days) {
        this.remainder_days = remainder_days;
    }

    public String getFilter_bin() {
        return filter_bin;
    }

    public void setFilter_bin(String filter_bin) {
        this.filter_bin = filter_bin;
    }

    public String getOther_pre_status() {
        return other_pre_status;
    }

    public void setOther_pre_status(String other_pre_status) {
        this.other_pre_status = other_pre_status;
    }

    public String getEcg_diagnosis_detail() {
        return ecg_diagnosis_detail;
    }

    public void setEcg_diagnosis_detail(String ecg_diagnosis_detail) {
        this.ecg_diagnosis_detail = ecg_diagnosis_detail;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getReadstate() {
        return readstate;
    }

    public void setReadstate(int readstate) {
        this.readstate = readstate;
    }

    public int getImplanted_pacemaker() {
        return implanted_pacemaker;
    }

    public void setImplanted_pacemaker(int implanted_pacemaker) {
        this.implanted_pacemaker = implanted_pacemaker;
    }

    public String getPdfkey() {
        return pdfkey;
    }

    public void setPdfkey(String pdfkey) {
        this.pdfkey = pdfkey;
    }

    public String getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }

    public String getDiagnosis_result_time() {
        return diagnosis_result_time;
    }

    public void setDiagnosis_result_time(String diagnosis_result_time) {
        this.diagnosis_result_time = diagnosis_result_time;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNormal_pre_status() {
        return normal_pre_status;
    }

    public void setNormal_pre_status(String normal_pre_status) {
        this.normal_pre_status = normal_pre_status;
    }

    public String getPdf_url() {
        return pdf_url;
    }

    public void setPdf_url(String pdf_url) {
        this.pdf_url = pdf_url;
    }
}
