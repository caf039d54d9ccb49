/*
 * Data holder for a single doctor's detail view. It carries the doctor's identity and department,
 * profile text, whether picture-and-text, video and clinic appointments are available, the fees
 * for each, scheduling limits and follow state. Availability flags here are ints (0 closed, 1 open
 * per the field docs), unlike the string switches in FeaturesExpertItem. Every field is a simple
 * getter/setter pair with no validation. Unset numeric fields default to 0 or 0f and strings to
 * null.
 */
package com.brarivik.hospitalonline.bean;

public class FocusDoctorDetail {
    /**
     * 是否可以图文问诊 0-关闭 1-开放
     */
    private int can_image;
    /**
     * 是否可以视频问诊 0-关闭 1-开放
     */
    private int can_video;
    /**
     * 挂号费
     */
    private float registration_fee;
    /**
     * 是否关注
     */
    private int is_follow;
    /**
     * 图文问诊费
     */
    private float image_text_price;
    /**
     * 医生姓名
     */
    private String doctor_name;
    /**
     * 科室id
     */
    private int dept_id;

    /**
     * These accessors come before the dept_limit field declaration, which is legal in Java. The
     * value is a String, so any day-count use requires parsing and a null check.
     */
    public String getDept_limit() {
        return dept_limit;
    }

    public void setDept_limit(String dept_limit) {
        this.dept_limit = dept_limit;
    }

    /**
     * 排班天数限制
     */
    private String dept_limit;
    /**
     * 最近排班日期
     */
    private String arrange_day;
    /**
     * 个人简介
     */
    private String doctor_info;
    /**
     * 职称
     */
    private String positional_title;
    /**
     * 科室名称
     */
    private String dept_name;
    /**
     * 是否可预约门诊 0-不可预约 1-可预约
     */
    private int can_appointment;
    /**
     * 视频问诊费
     */
    private float video_price;
    /**
     * 医生id
     */
    private int doctor_id;
    /**
     * 医生头像
     */
    private String doctor_image_url;
    /**
     * 擅长
     */
    private String skilled_in;

    /**
     * 0 means closed and 1 means open per the field doc; an unset value reads 0, so it is treated
     * as closed.
     */
    public int getCan_image() {
        return can_image;
    }

    public void setCan_image(int can_image) {
        this.can_image = can_image;
    }

    public int getCan_video() {
        return can_video;
    }

    public void setCan_video(int can_video) {
        this.can_video = can_video;
    }

    /**
     * Registration fee as float; it defaults to 0f, so a free registration and a missing value
     * look the same.
     */
    public float getRegistration_fee() {
        return registration_fee;
    }

    public void setRegistration_fee(float registration_fee) {
        this.registration_fee = registration_fee;
    }

    /**
     * Per the field doc this records whether the doctor is followed; only the int is stored, and
     * no value set is enforced.
     */
    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public float getImage_text_price() {
        return image_text_price;
    }

    public void setImage_text_price(float image_text_price) {
        this.image_text_price = image_text_price;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    /**
     * arrange_day is kept as an unparsed string; no date format is checked here.
     */
    public String getArrange_day() {
        return arrange_day;
    }

    public void setArrange_day(String arrange_day) {
        this.arrange_day = arrange_day;
    }

    public String getDoctor_info() {
        return doctor_info;
    }

    public void setDoctor_info(String doctor_info) {
        this.doctor_info = doctor_info;
    }

    public String getPositional_title() {
        return positional_title;
    }

    public void setPositional_title(String positional_title) {
        this.positional_title = positional_title;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    /**
     * 0 means appointments cannot be made and 1 means they can; no other value is rejected.
     */
    public int getCan_appointment() {
        return can_appointment;
    }

    public void setCan_appointment(int can_appointment) {
        this.can_appointment = can_appointment;
    }

    /**
     * Video consultation fee as float, stored apart from image_text_price; each has its own
     * default of 0f.
     */
    public float getVideo_price() {
        return video_price;
    }

    public void setVideo_price(float video_price) {
        this.video_price = video_price;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getDoctor_image_url() {
        return doctor_image_url;
    }

    public void setDoctor_image_url(String doctor_image_url) {
        this.doctor_image_url = doctor_image_url;
    }

    public String getSkilled_in() {
        return skilled_in;
    }

    public void setSkilled_in(String skilled_in) {
        this.skilled_in = skilled_in;
    }
}
