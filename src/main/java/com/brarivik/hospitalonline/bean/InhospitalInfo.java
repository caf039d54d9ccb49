/*
 * Carries one record made only of String fields and implements Serializable, so the whole object
 * can be written and restored by default Java serialization.
 */
package com.brarivik.hospitalonline.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a field changes it, and copies serialized before the change no longer load.
 */
public class InhospitalInfo implements Serializable {

    private String inhospitalno;
    private String name;
    /**
     * age is a String here, unlike the int age in InspectionInfo, so callers convert it themselves
     * when they need a number.
     */
    private String age;
    private String sex;
    private String doctor_title;
    private String deptname;
    private String create_doctor;
    private String inhosp_time;
    /**
     * picinfo is a single String; this class does not split or parse it.
     */
    private String picinfo;

    public String getDoctor_title() {
        return doctor_title;
    }

    public void setDoctor_title(String doctor_title) {
        this.doctor_title = doctor_title;
    }

    public String getInhospitalno() {
        return inhospitalno;
    }

    public void setInhospitalno(String inhospitalno) {
        this.inhospitalno = inhospitalno;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public String getCreate_doctor() {
        return create_doctor;
    }

    public void setCreate_doctor(String create_doctor) {
        this.create_doctor = create_doctor;
    }

    public String getPicinfo() {
        return picinfo;
    }

    public void setPicinfo(String picinfo) {
        this.picinfo = picinfo;
    }

    public String getInhosp_time() {
        return inhosp_time;
    }

    public void setInhosp_time(String inhosp_time) {
        this.inhosp_time = inhosp_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
