/*
 * Holds one assessment entry, the element type of the lists that LeadApi.getAssessList and
 * LeadApi.getAssessItem return. Each field has a plain getter and setter with no checks. It is
 * Serializable with a fixed serialVersionUID, so an entry can be passed whole between Android
 * components. Java serialization matches fields by name, so renaming one makes previously written
 * data load it as its default. Several values it shares with AssessDetailBean are declared here
 * with other types or spellings.
 */
package com.brarivik.lead_ecg_module.bean;

import java.io.Serializable;

public class AssessItemBean implements Serializable {
    /**
     * 申请列表
     */
    private static final long serialVersionUID = 4216083081140200261L;
    /**
     * Same name and type as the parameter of LeadApi.getAssessItem, so an entry's id can be passed
     * to that call as it is.
     */
    private int pstatus_id;
    /**
     * apply_time is kept as a String, like uploadtime, so parsing or sorting by time happens
     * wherever these are read.
     */
    private String apply_time;
    /**
     * An int here, while CheckResult keeps ecg_mode as a String, so comparing the two needs a
     * conversion.
     */
    private int ecg_mode;
    private String app_id;
    private String ecg_id;//申请的心电id
    /**
     * A String here but an int in AssessDetailBean.
     */
    private String implanted_pacemaker;//是否植入心脏起搏器
    private String diagnosis_result_time;//诊断结果时间
    private int diagnosis_status;//诊断结果状态
    private String sex;
    private String ecg_diagnosis_detail;//诊断结果详情
    /**
     * normal_pre_status, other_pre_status and filter_bin are plain Strings with no checks.
     */
    private String normal_pre_status;
    private String other_pre_status;
    private String filter_bin;
    private String pdf_url;//报告文件
    private String uploadtime;//上传时间
    private String pdfkey;
    private String app_secret;
    private String ecg_no;
    /**
     * Spelled readState here and readstate in AssessDetailBean; both are ints that read 0 until
     * set.
     */
    private int readState;
    /**
     * An int, while LeadApi passes user ids as Strings, so sending it back requires conversion to
     * text.
     */
    private int userId;
    private String name;
    /**
     * A String, the same type as the appEcgId parameter of LeadApi.getAssessDetail.
     */
    private String appEcgid;

    public int getPstatus_id() {
        return pstatus_id;
    }

    public void setPstatus_id(int pstatus_id) {
        this.pstatus_id = pstatus_id;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public int getEcg_mode() {
        return ecg_mode;
    }

    public void setEcg_mode(int ecg_mode) {
        this.ecg_mode = ecg_mode;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_secret() {
        return app_secret;
    }

    public void setApp_secret(String app_secret) {
        this.app_secret = app_secret;
    }

    public String getEcg_id() {
        return ecg_id;
    }

    public void setEcg_id(String ecg_id) {
        this.ecg_id = ecg_id;
    }

    public String getEcg_no() {
        return ecg_no;
    }

    public void setEcg_no(String ecg_no) {
        this.ecg_no = ecg_no;
    }

    public String getDiagnosis_result_time() {
        return diagnosis_result_time;
    }

    public void setDiagnosis_result_time(String diagnosis_result_time) {
        this.diagnosis_result_time = diagnosis_result_time;
    }

    public int getDiagnosis_status() {
        return diagnosis_status;
    }

    public void setDiagnosis_status(int diagnosis_status) {
        this.diagnosis_status = diagnosis_status;
    }

    public String getEcg_diagnosis_detail() {
        return ecg_diagnosis_detail;
    }

    public void setEcg_diagnosis_detail(String ecg_diagnosis_detail) {
        this.ecg_diagnosis_detail = ecg_diagnosis_detail;
    }

    public String getNormal_pre_status() {
        return normal_pre_status;
    }

    public void setNormal_pre_status(String normal_pre_status) {
        this.normal_pre_status = normal_pre_status;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public String getAppEcgid() {
        return appEcgid;
    }

    public void setAppEcgid(String appEcgid) {
        this.appEcgid = appEcgid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }

    public String getPdf_url() {
        return pdf_url;
    }

    public void setPdf_url(String pdf_url) {
        this.pdf_url = pdf_url;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImplanted_pacemaker() {
        return implanted_pacemaker;
    }

    public void setImplanted_pacemaker(String implanted_pacemaker) {
        this.implanted_pacemaker = implanted_pacemaker;
    }

    public String getOther_pre_status() {
        return other_pre_status;
    }

    public void setOther_pre_status(String other_pre_status) {
        this.other_pre_status = other_pre_status;
    }

    public String getFilter_bin() {
        return filter_bin;
    }

    public void setFilter_bin(String filter_bin) {
        this.filter_bin = filter_bin;
    }

    public String getPdfkey() {
        return pdfkey;
    }

    public void setPdfkey(String pdfkey) {
        this.pdfkey = pdfkey;
    }
}
