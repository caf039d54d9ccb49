/*
 * Holds the detail of one order as plain fields with getters and setters: patient data such as age
 * and sex, order and department ids, doctor, status, a title and result_list. Per the sample
 * above, each InspectionResult in result_list carries an id, a title and items with a name, a
 * result value, its limits and a flag. No method does more than read or write one field.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

public class DiagnoseDetail {

    /**
     * age : 0
     * orderno : string
     * order_id : string
     * sex : string
     * regular_name : string
     * ordersum : string
     * regular_certid : string
     * regular_id : 0
     * itemname : string
     * insert_time : 0
     * doctor_id : 0
     * dept_id : 0
     * dept_name : string
     * his_patientcard : string
     * adm : string
     * his_patientid : string
     * doctor_name : string
     * status : 0
     * status_str : string
     * result_list : [{"id":0,"title":"string","items":[{"item_name":"string","result_data":"6.01|mmol/l","result_limits":"3.0-6.0","item_flag":""}]}]
     * title : string
     */

    private int age;
    private String orderno;
    private String order_id;
    private String regular_certid;
    private String regular_name;
    private String his_patientid;
    /**
     * status is a String even though the sample above shows 0, so a numeric status is held as
     * text; compare it with "0".equals(status) rather than with an int, which also avoids a
     * NullPointerException when it is unset.
     */
    private String status;
    private String status_str;
    /**
     * An int holds at most 2147483647; if this value is scaled to milliseconds, multiply by 1000L,
     * because in int arithmetic 1700000000 * 1000 overflows.
     */
    private int insert_time;
    private String dept_name;
    private String his_patientcard;
    private String adm;
    private String sex;
    private String ordersum;
    /**
     * regular_id is an int here, while DiagnosisAgreeParam takes regular_id as a String, so a
     * value such as 42 must become "42" through String.valueOf when building that request.
     */
    private int regular_id;
    private String itemname;
    private String doctor_name;
    private int dept_id;
    private int doctor_id;

    /**
     * title is declared further down, after its accessors; Java lets methods use a field declared
     * later in the class body, so the placement has no effect.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;
    /**
     * Per the sample, result_data joins a value and a unit with a pipe, as in "6.01|mmol/l", and
     * result_limits gives a range such as "3.0-6.0". To split the value and unit, use
     * split("\\|"), because split("|") is a regex alternation that breaks between every character.
     * Done that way, "6.01" compares above the upper bound 6.0.
     */
    private List<InspectionResult> result_list;

    public List<InspectionResult> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<InspectionResult> result_list) {
        this.result_list = result_list;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }


    public int getRegular_id() {
        return regular_id;
    }

    public void setRegular_id(int regular_id) {
        this.regular_id = regular_id;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getRegular_certid() {
        return regular_certid;
    }

    public void setRegular_certid(String regular_certid) {
        this.regular_certid = regular_certid;
    }

    public String getRegular_name() {
        return regular_name;
    }

    public void setRegular_name(String regular_name) {
        this.regular_name = regular_name;
    }

    public int getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(int insert_time) {
        this.insert_time = insert_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getHis_patientid() {
        return his_patientid;
    }

    public void setHis_patientid(String his_patientid) {
        this.his_patientid = his_patientid;
    }

    public String getHis_patientcard() {
        return his_patientcard;
    }

    public void setHis_patientcard(String his_patientcard) {
        this.his_patientcard = his_patientcard;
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

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getAdm() {
        return adm;
    }

    public void setAdm(String adm) {
        this.adm = adm;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }


    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }


}
