/*
 * Flat record of one order with patient, doctor, department, payment and status fields, plus
 * agree_info, a list of DiagnosisAgreeInfoItem, and check_item_list, a list of strings. Field
 * declarations are spread among the accessors; for example, dept_id and status_str sit after
 * getStatus_str, and where they sit does not change behaviour. Each getter returns the stored
 * value, and each setter replaces it without copying.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

public class DiagnosisInfo {

    /**
     * is_sign is a String rather than a boolean, so checks must compare text, and null means it
     * was never set.
     */
    private String is_sign;
    /**
     * pay_time, receive_time and check_time are ints; when scaling one to milliseconds, multiply
     * by 1000L, because in int arithmetic 1700000000 * 1000 overflows.
     */
    private int pay_time;
    private int receive_time;
    private int doctor_id;
    private String orderno;
    private String locname;
    private String doctor_name;
    private String dept_name;
    private String his_patientcard;
    private String regular_certid;
    private int age;
    private int regular_id;
    private String regular_name;
    private int check_time;
    private String regular_his_id;
    private String adm;
    private String ordertype;
    private String status;
    private String sex;
    private String his_patientid;
    /**
     * Compare with "N".equals(orderinstype) so that a null value does not throw and falls into
     * neither case.
     */
    private String orderinstype; // N:自费；O:医保
    private String ordinsudata;
    /**
     * itemsum and ordersum are both kept as text, so "1.00" keeps its two decimals until it is
     * parsed, for example with BigDecimal.
     */
    private String itemsum;

    public String getItemsum() {
        return itemsum;
    }

    public void setItemsum(String itemsum) {
        this.itemsum = itemsum;
    }

    public List<DiagnosisAgreeInfoItem> getAgree_info() {
        return agree_info;
    }

    public void setAgree_info(List<DiagnosisAgreeInfoItem> agree_info) {
        this.agree_info = agree_info;
    }

    /**
     * Declared after its accessors; it stays null until setAgree_info is called, so check it
     * before iterating.
     */
    private List<DiagnosisAgreeInfoItem> agree_info;

    public String getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public int getPay_time() {
        return pay_time;
    }

    public void setPay_time(int pay_time) {
        this.pay_time = pay_time;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public int getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(int receive_time) {
        this.receive_time = receive_time;
    }

    public String getOrderinstype() {
        return orderinstype;
    }

    public void setOrderinstype(String orderinstype) {
        this.orderinstype = orderinstype;
    }

    public String getAdm() {
        return adm;
    }

    public void setAdm(String adm) {
        this.adm = adm;
    }

    public int getRegular_id() {
        return regular_id;
    }

    public void setRegular_id(int regular_id) {
        this.regular_id = regular_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRegular_his_id() {
        return regular_his_id;
    }

    public void setRegular_his_id(String regular_his_id) {
        this.regular_his_id = regular_his_id;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    private int dept_id;
    /**
     * status_str is the text kept alongside status; the two are set separately and are not derived
     * from each other.
     */
    private String status_str;

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getOrdersum() {
        return ordersum;
    }

    public void setOrdersum(String ordersum) {
        this.ordersum = ordersum;
    }

    public String getHis_patientid() {
        return his_patientid;
    }

    public void setHis_patientid(String his_patientid) {
        this.his_patientid = his_patientid;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrdinsudata() {
        return ordinsudata;
    }

    public void setOrdinsudata(String ordinsudata) {
        this.ordinsudata = ordinsudata;
    }

    public String getLocname() {
        return locname;
    }

    public void setLocname(String locname) {
        this.locname = locname;
    }

    public String getOrderinsuflag() {
        return orderinsuflag;
    }

    public void setOrderinsuflag(String orderinsuflag) {
        this.orderinsuflag = orderinsuflag;
    }

    /**
     * order_id, ordersum and orderinsuflag are all Strings, and each reads as null until set.
     */
    private String order_id;
    private String ordersum;
    private String orderinsuflag;

    public int getCheck_time() {
        return check_time;
    }

    public void setCheck_time(int check_time) {
        this.check_time = check_time;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getRegular_name() {
        return regular_name;
    }

    public void setRegular_name(String regular_name) {
        this.regular_name = regular_name;
    }

    public int getOverdue_time() {
        return overdue_time;
    }

    public void setOverdue_time(int overdue_time) {
        this.overdue_time = overdue_time;
    }

    public String getRegular_certid() {
        return regular_certid;
    }

    public void setRegular_certid(String regular_certid) {
        this.regular_certid = regular_certid;
    }

    /**
     * Plain int, so an unset overdue_time reads as 0 rather than null.
     */
    private int overdue_time;

    public String getHis_patientcard() {
        return his_patientcard;
    }

    public void setHis_patientcard(String his_patientcard) {
        this.his_patientcard = his_patientcard;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * null until set; the setter keeps the caller's list, so edits to that list show through
     * getCheck_item_list.
     */
    private List<String> check_item_list;


    /**
     * Returns the stored list itself, so a caller that adds to or removes from it changes this
     * object's data too.
     */
    public List<String> getCheck_item_list() {
        return check_item_list;
    }

    public void setCheck_item_list(List<String> check_item_list) {
        this.check_item_list = check_item_list;
    }

}
