/*
 * Holds one offline appointment record as independent fields, each read and written through its
 * own getter and setter. No logic links the fields: pay_status, pay_time and status are stored
 * exactly as given, and no method derives one from another. All methods only read or write state,
 * so they can be called in any order.
 */
package com.brarivik.hospitalonline.bean;

public class AptOfflineItemInfo {

    private String apt_id;
    private String status;
    private String arrange_day;
    private String doctor_name;
    private String regular_name;
    private String offline_apt_id;
    private String order_id;
    /**
     * lock_queue_no is kept as a String, so leading zeros or other non-numeric text are kept
     * exactly as given.
     */
    private String lock_queue_no;
    /**
     * overdue_time and insert_time are int, not long like the times in AptMessage, so their range
     * ends at 2147483647.
     */
    private int overdue_time;
    private String pay_status;
    /**
     * pay_time is typed as Object, so any value can be stored in it. getPay_time returns the value
     * uncast, and a caller must check its runtime type before using it as something more specific.
     */
    private Object pay_time;
    private int insert_time;
    private String doctor_title;
    private String sessionname;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getOverdue_time() {
        return overdue_time;
    }

    public void setOverdue_time(int overdue_time) {
        this.overdue_time = overdue_time;
    }

    public String getSessionname() {
        return sessionname;
    }

    public void setSessionname(String sessionname) {
        this.sessionname = sessionname;
    }

    public String getDoctor_title() {
        return doctor_title;
    }

    public void setDoctor_title(String doctor_title) {
        this.doctor_title = doctor_title;
    }

    public int getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(int insert_time) {
        this.insert_time = insert_time;
    }

    public Object getPay_time() {
        return pay_time;
    }

    public void setPay_time(Object pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getApt_id() {
        return apt_id;
    }

    public void setApt_id(String apt_id) {
        this.apt_id = apt_id;
    }

    public String getArrange_day() {
        return arrange_day;
    }

    public void setArrange_day(String arrange_day) {
        this.arrange_day = arrange_day;
    }

    public String getRegular_name() {
        return regular_name;
    }

    public void setRegular_name(String regular_name) {
        this.regular_name = regular_name;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getOffline_apt_id() {
        return offline_apt_id;
    }

    public void setOffline_apt_id(String offline_apt_id) {
        this.offline_apt_id = offline_apt_id;
    }

    public String getLock_queue_no() {
        return lock_queue_no;
    }

    public void setLock_queue_no(String lock_queue_no) {
        this.lock_queue_no = lock_queue_no;
    }

    /**
     * This field is declared after the other fields but behaves like them, and it is null until
     * setDepartment_name is called.
     */
    private String department_name;

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }
}
