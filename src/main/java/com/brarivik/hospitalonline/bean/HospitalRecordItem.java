/*
 * Holds one hospital stay record, read and written only through getters and setters, with no logic
 * of its own.
 */
package com.brarivik.hospitalonline.bean;

public class HospitalRecordItem {

    private String ward_area;
    private String regular_name;
    /**
     * inhosp_date and outhosp_date are Strings with no parsing, and inhosp_days is a separate int;
     * nothing here derives the day count from the two dates or checks that they agree.
     */
    private String inhosp_date;
    private String outhosp_date;
    /**
     * As a primitive int, inhosp_days reads 0 when it was never set.
     */
    private int inhosp_days;
    private String his_patientcard;
    private String outhosp_diagnosis;


    public String getWard_area() {
        return ward_area;
    }

    public void setWard_area(String ward_area) {
        this.ward_area = ward_area;
    }

    public String getRegular_name() {
        return regular_name;
    }

    public void setRegular_name(String regular_name) {
        this.regular_name = regular_name;
    }



    public String getHis_patientcard() {
        return his_patientcard;
    }

    public void setHis_patientcard(String his_patientcard) {
        this.his_patientcard = his_patientcard;
    }

    public String getInhosp_date() {
        return inhosp_date;
    }

    public void setInhosp_date(String inhosp_date) {
        this.inhosp_date = inhosp_date;
    }

    public String getOuthosp_date() {
        return outhosp_date;
    }

    public void setOuthosp_date(String outhosp_date) {
        this.outhosp_date = outhosp_date;
    }

    public int getInhosp_days() {
        return inhosp_days;
    }

    public void setInhosp_days(int inhosp_days) {
        this.inhosp_days = inhosp_days;
    }

    public String getOuthosp_diagnosis() {
        return outhosp_diagnosis;
    }

    public void setOuthosp_diagnosis(String outhosp_diagnosis) {
        this.outhosp_diagnosis = outhosp_diagnosis;
    }
}
