/*
 * Holds one department record for the prescribing screens, including its image, colour pair, fee
 * text and two capability flags kept as strings. Departments can nest: childInfo holds child
 * records of this same type, so one root object can carry a whole tree of any depth. The class
 * only stores values; it derives nothing and checks nothing, so parent_id and childInfo are not
 * kept consistent with each other here. dept_limit and skip sit beside the department data and
 * have no link to the other fields in this class.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

public class PrescribingDeptInfo {
    private int dept_id;
    private String dept_name;
    private int parent_id;
    /**
     * Stored as given; no field here is derived from it, and it is not checked against parent_id
     * or childInfo.
     */
    private String dept_hierarchy;
    private int hospital_id;
    private String dept_img;
    /**
     * Kept as text; nothing here parses it, so any number format or empty value passes through
     * unchanged.
     */
    private String money;
    private String can_checking;
    private String can_prescribing;
    private String color_start;
    private String color_end;
    /**
     * Plain int, 0 until set.
     */
    private int insert_time;

    private String dept_limit;
    private int skip;

    /**
     * Children of this department, each able to hold its own childInfo; null until set, and a leaf
     * may have null or an empty list.
     */
    private List<PrescribingDeptInfo> childInfo;

    /**
     * Kept apart from dept_img; neither value is built from the other in this class.
     */
    private String dept_img_url;
    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * this department's children.
     */
    public List<PrescribingDeptInfo> getChildInfo() {
        return childInfo;
    }

    public void setChildInfo(List<PrescribingDeptInfo> childInfo) {
        this.childInfo = childInfo;
    }

    public String getDept_limit() {
        return dept_limit;
    }

    public void setDept_limit(String dept_limit) {
        this.dept_limit = dept_limit;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getDept_hierarchy() {
        return dept_hierarchy;
    }

    public void setDept_hierarchy(String dept_hierarchy) {
        this.dept_hierarchy = dept_hierarchy;
    }

    public int getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(int hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getDept_img() {
        return dept_img;
    }

    public void setDept_img(String dept_img) {
        this.dept_img = dept_img;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCan_checking() {
        return can_checking;
    }

    public void setCan_checking(String can_checking) {
        this.can_checking = can_checking;
    }

    public String getCan_prescribing() {
        return can_prescribing;
    }

    public void setCan_prescribing(String can_prescribing) {
        this.can_prescribing = can_prescribing;
    }

    public String getColor_start() {
        return color_start;
    }

    public void setColor_start(String color_start) {
        this.color_start = color_start;
    }

    public String getColor_end() {
        return color_end;
    }

    public void setColor_end(String color_end) {
        this.color_end = color_end;
    }

    public int getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(int insert_time) {
        this.insert_time = insert_time;
    }

    public String getDept_img_url() {
        return dept_img_url;
    }

    public void setDept_img_url(String dept_img_url) {
        this.dept_img_url = dept_img_url;
    }
}
