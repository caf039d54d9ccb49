/*
 * Plain data holder for one doctor's detail record, with no logic beyond getters and setters. It
 * implements neither Parcelable nor Serializable, so unlike Doctor it cannot be written to a
 * Parcel or Intent extra as-is. It combines identity and department fields, both consultation
 * prices, an image URL and key, a follow flag, and four double values named a_start through
 * d_start. Of those four, only d_start appears in the Javadoc sample.
 */
package com.brarivik.hospitalonline.bean;

public class DoctorDetail {


    /**
     * doctor_id : 1010001
     * d_start : 4.2
     * doctor_info : 感冒、发烧
     * dept_id : 28
     * dept_name : 内科
     * positional_title : 医士
     * skilled_in : 感冒发烧、高血压、糖尿病的治疗和康复
     */

    private int doctor_id;
    private String doctor_name;
    private String doctor_info;
    /**
     * All four _start fields are doubles that default to 0.0. The sample gives d_start as 4.2; the
     * other three are absent from it, so they read 0.0 unless set.
     */
    private double d_start;
    private double c_start;
    private double b_start;
    private double a_start;
    /**
     * The prices are floats while the _start fields are doubles. Arithmetic mixing them widens the
     * float to double, which can show extra digits, for example 0.1f becoming 0.10000000149011612.
     */
    private float video_price;
    private float image_text_price;
    private int dept_id;
    private String dept_name;
    private String positional_title;
    /**
     * Both an image URL and an image key are kept. Nothing in this class derives one from the
     * other, so either can be null on its own.
     */
    private String doctor_image_url;
    private String skilled_in;
    private String doctor_image_key;
    /**
     * Stored as given with no check; the class itself does not limit it to 0 and 1.
     */
    private int is_follow;

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getDoctor_info() {
        return doctor_info;
    }

    public void setDoctor_info(String doctor_info) {
        this.doctor_info = doctor_info;
    }

    public double getC_start() {
        return c_start;
    }

    public void setC_start(double c_start) {
        this.c_start = c_start;
    }

    public float getImage_text_price() {
        return image_text_price;
    }

    public void setImage_text_price(float image_text_price) {
        this.image_text_price = image_text_price;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public double getA_start() {
        return a_start;
    }

    public void setA_start(double a_start) {
        this.a_start = a_start;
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

    public double getB_start() {
        return b_start;
    }

    public void setB_start(double b_start) {
        this.b_start = b_start;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getPositional_title() {
        return positional_title;
    }

    public void setPositional_title(String positional_title) {
        this.positional_title = positional_title;
    }

    public String getDoctor_image_url() {
        return doctor_image_url;
    }

    public void setDoctor_image_url(String doctor_image_url) {
        this.doctor_image_url = doctor_image_url;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getDoctor_image_key() {
        return doctor_image_key;
    }

    public void setDoctor_image_key(String doctor_image_key) {
        this.doctor_image_key = doctor_image_key;
    }

    public String getSkilled_in() {
        return skilled_in;
    }

    public void setSkilled_in(String skilled_in) {
        this.skilled_in = skilled_in;
    }


    public double getD_start() {
        return d_start;
    }

    public void setD_start(double d_start) {
        this.d_start = d_start;
    }

}
