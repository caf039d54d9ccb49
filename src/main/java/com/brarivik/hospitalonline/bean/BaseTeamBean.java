package com.brarivik.hospitalonline.bean;

import java.util.List;

/**
 * A followed team with its department and members.
 */
public class BaseTeamBean {
    private String dept_name;
    private List<DoctorBean> doctor_list;

    public String getDept_name() {
        return dept_name;
    }

    public List<DoctorBean> getDoctor_list() {
        return doctor_list;
    }
}
