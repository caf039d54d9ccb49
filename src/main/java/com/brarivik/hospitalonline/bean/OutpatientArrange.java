package com.brarivik.hospitalonline.bean;

import java.util.List;

/**
 * Bean of the server's answer that AppointmentApi/Appointment name; the screens that read its
 * fields add them.
 */
public class OutpatientArrange {
    private int registration_fee;
    private List<DiagnoseTime> diagnose_times;
    private String dept_name;
    private String dept_info;

    public String getDept_name() {
        return dept_name;
    }

    public String getDept_info() {
        return dept_info;
    }

    public int getRegistration_fee() {
        return registration_fee;
    }

    public List<DiagnoseTime> getDiagnose_times() {
        return diagnose_times;
    }
}
