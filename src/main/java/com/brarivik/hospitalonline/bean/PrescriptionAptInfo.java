/*
 * Read-only record of the visit a prescription came from, filled from the JSON reply by field
 * name; with no setters or constructor, a key the reply leaves out stays null, or 0 for apt_time.
 */
package com.brarivik.hospitalonline.bean;

/**
 * PrescriptionApi 的应答 (prescription/apt/prescription/detail): 开出处方的那次就诊,
 * 医生、职称、科室、就诊类型 category_str、就诊时间 apt_time (秒) 与诊断 diagnose
 */
public class PrescriptionAptInfo {
    private String doctor_name;
    private String positional_title;
    private String dept_name;
    private String category_str;
    /**
     * Seconds, so multiply by 1000 before passing it to millisecond-based date APIs.
     */
    private long apt_time;
    private String diagnose;

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getPositional_title() {
        return positional_title;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getCategory_str() {
        return category_str;
    }

    public long getApt_time() {
        return apt_time;
    }

    public String getDiagnose() {
        return diagnose;
    }
}
