/*
 * Exposes one doctor row as read-only. There are no setters and no constructor arguments, so none
 * of its six fields can be changed through the class's own methods.
 */
package com.brarivik.hospitalonline.bean;

/**
 * A followed doctor or team member as listed under a department or team.
 */
public class DoctorBean {
    private int doctor_id;
    private String doctor_name;
    private String dept_name;
    private String head_img;
    private int team_id;
    private String team_name;

    public int getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getTeam_id() {
        return team_id;
    }

    public String getTeam_name() {
        return team_name;
    }
}
