/*
 * Plain data holder for one doctor entry listed under a department. It carries the doctor's
 * identity, specialty, photo, which consultation modes are open and their prices, scheduling
 * limits, follow state and rating figures. Every field is reached only through a getter and setter
 * pair, and the class adds no logic, validation or defaults. An object that is never filled keeps
 * Java defaults: 0 for ints, 0f for floats and null for strings. The three mode switches are
 * strings, while is_follow is an int, so callers compare them against "0"/"1" and 0/1
 * respectively.
 */
package com.brarivik.hospitalonline.bean;

public class FeaturesExpertItem {
    /**
     * 汇聚科室id
     */
    private int dept_id;
    /**
     * 汇聚科室名称
     */
    private String dept_name;
    /**
     * 医生id
     */
    private int doctor_id;
    /**
     * 医生姓名
     */
    private String doctor_name;
    /**
     * 专长
     */
    private String skilled_in;
    /**
     * Photo address string. It is kept apart from doctor_image_key, a separate string with its own
     * accessor pair further down; nothing here ties the two together.
     */
    private String doctor_image_url;
    /**
     * 是否可图文问诊 0-关闭 1-开放
     */
    private String image_text_switch;
    /**
     * 是否视频问诊 0-关闭 1-开放
     */
    private String video_switch;
    /**
     * 是否专科问诊 0-关闭 1-开放
     */
    private String specialist_switch;
    /**
     * 排班天数限制
     */
    private String dept_limit;
    /**
     * Per-mode prices are stored as float and default to 0f when never set, so a zero price cannot
     * be told apart from a price that was never filled.
     */
    private float image_text_price;
    private float specialist_price;
    private float video_price;
    /**
     *  是否关注 0-未关注 1-已关注
     */
    private int is_follow;

    /**
     * dept_limit is a String, not a number, so a caller that needs a day count must parse it
     * itself and handle null.
     */
    public String getDept_limit() {
        return dept_limit;
    }

    public void setDept_limit(String dept_limit) {
        this.dept_limit = dept_limit;
    }

    /**
     * 最近排班日期
     */
    private String arrange_day;
    /**
     * 职称
     */
    private String positional_title;
    /**
     * 累计咨询总人数
     */
    private int consultation_total;
    /**
     * 好评率
     */
    private float positive_rate;

    public String getArrange_day() {
        return arrange_day;
    }

    public void setArrange_day(String arrange_day) {
        this.arrange_day = arrange_day;
    }

    /**
     * Per the field doc, 0 means not followed and 1 means followed; an object that was never
     * filled also reads as 0.
     */
    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getSkilled_in() {
        return skilled_in;
    }

    public void setSkilled_in(String skilled_in) {
        this.skilled_in = skilled_in;
    }

    /**
     * Holds "0" or "1" per the field doc; a null value (never set) matches neither, so a check
     * like "1".equals(...) treats it as closed.
     */
    public String getImage_text_switch() {
        return image_text_switch;
    }

    public void setImage_text_switch(String image_text_switch) {
        this.image_text_switch = image_text_switch;
    }

    public String getVideo_switch() {
        return video_switch;
    }

    public void setVideo_switch(String video_switch) {
        this.video_switch = video_switch;
    }

    /**
     * These accessors come before the doctor_image_key field declaration, which is legal in Java
     * because member order does not affect field access.
     */
    public String getDoctor_image_key() {
        return doctor_image_key;
    }

    public void setDoctor_image_key(String doctor_image_key) {
        this.doctor_image_key = doctor_image_key;
    }

    private String doctor_image_key;

    public float getImage_text_price() {
        return image_text_price;
    }

    public void setImage_text_price(float image_text_price) {
        this.image_text_price = image_text_price;
    }

    public float getSpecialist_price() {
        return specialist_price;
    }

    public void setSpecialist_price(float specialist_price) {
        this.specialist_price = specialist_price;
    }

    /**
     * The positional title is passed through as given, with no mapping to a fixed set of titles.
     */
    public String getPositional_title() {
        return positional_title;
    }

    public void setPositional_title(String positional_title) {
        this.positional_title = positional_title;
    }

    public float getVideo_price() {
        return video_price;
    }

    public void setVideo_price(float video_price) {
        this.video_price = video_price;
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

    public String getSpecialist_switch() {
        return specialist_switch;
    }

    public void setSpecialist_switch(String specialist_switch) {
        this.specialist_switch = specialist_switch;
    }

    public String getDoctor_image_url() {
        return doctor_image_url;
    }

    public void setDoctor_image_url(String doctor_image_url) {
        this.doctor_image_url = doctor_image_url;
    }

    /**
     * consultation_total is a plain int count; nothing here keeps it non-negative.
     */
    public int getConsultation_total() {
        return consultation_total;
    }

    public void setConsultation_total(int consultation_total) {
        this.consultation_total = consultation_total;
    }

    /**
     * positive_rate is stored as a raw float with no range check, so whether it is a 0–1 fraction
     * or a percentage depends on whoever sets it.
     */
    public float getPositive_rate() {
        return positive_rate;
    }

    public void setPositive_rate(float positive_rate) {
        this.positive_rate = positive_rate;
    }
}
