/*
 * Holds the reply to an appointment confirmation: appointment id, diagnose time and order id, all
 * kept as text, plus a nested HisPayBean. It only stores values and is not Parcelable.
 */
package com.brarivik.hospitalonline.bean;

public class ProfessorConfirmAppointment {
    private String apt_id;
    private String apt_diagnose_time;
    private String order_id;
    /**
     * Nested object set as a whole through its setter; null until set.
     */
    private HisPayBean his_info;

    public HisPayBean getHis_info() {
        return his_info;
    }

    public void setHis_info(HisPayBean his_info) {
        this.his_info = his_info;
    }

    public String getApt_id() {
        return apt_id;
    }

    public void setApt_id(String apt_id) {
        this.apt_id = apt_id;
    }

    public String getApt_diagnose_time() {
        return apt_diagnose_time;
    }

    public void setApt_diagnose_time(String apt_diagnose_time) {
        this.apt_diagnose_time = apt_diagnose_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
