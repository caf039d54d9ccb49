package com.brarivik.hospitalonline.bean;

/**
 * One hit of the consult search: a doctor (doctor_id above 0) or only a department. A non-empty
 * link opens a web page instead.
 */
public class ConsultDoctorInfo {
    private int doctor_id;
    private String doctor_name;
    private int dept_id;
    private String dept_name;
    private String arrange_day;
    private String link;

    public int getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public int getDept_id() {
        return dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getArrange_day() {
        return arrange_day;
    }

    public String getLink() {
        return link;
    }
}
