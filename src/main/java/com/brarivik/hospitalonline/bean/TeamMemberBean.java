/*
 * Describes one team member as a flat record of ids, role flags, a level, and name, title,
 * department and image strings, all reached through plain getters and setters. It implements
 * Serializable, which lets a TeamDetailBean holding a list of these go through Java serialization.
 */
package com.brarivik.hospitalonline.bean;

import java.io.Serializable;

/**
 * With no declared serialVersionUID the JVM computes one from the fields, so changing them breaks
 * reading back instances serialized before the change.
 */
public class TeamMemberBean implements Serializable {


    /**
     * subfamily_dept : 儿科
     * doctor_id : 1
     * is_manager : 1
     * is_principal : 1
     * third_dept : 互联网医院
     * login_name : 张三
     * positional_title : 副主任医师
     * head_img :
     * doctor_name : 张三
     * doctor_image_key : head_img/doctor/_doctor_1_20180912150451.jpg
     * member_level : 0
     */

    private String subfamily_dept;
    private int doctor_id;
    /**
     * is_manager and is_principal are int flags, not booleans, so any integer is accepted, and
     * since neither setter looks at the other a member can hold both or neither.
     */
    private int is_manager;
    private int is_principal;
    private String third_dept;
    private String login_name;
    private String positional_title;
    /**
     * head_img and doctor_image_key are separate strings; nothing here derives one from the other,
     * and either may be empty or null.
     */
    private String head_img;
    private String doctor_name;
    private String doctor_image_key;
    /**
     * member_level reads as 0 when never set.
     */
    private int member_level;

    public String getSubfamily_dept() {
        return subfamily_dept;
    }

    public void setSubfamily_dept(String subfamily_dept) {
        this.subfamily_dept = subfamily_dept;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getThird_dept() {
        return third_dept;
    }

    public void setThird_dept(String third_dept) {
        this.third_dept = third_dept;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public int getIs_principal() {
        return is_principal;
    }

    public void setIs_principal(int is_principal) {
        this.is_principal = is_principal;
    }

    public String getPositional_title() {
        return positional_title;
    }

    public void setPositional_title(String positional_title) {
        this.positional_title = positional_title;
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

    public int getMember_level() {
        return member_level;
    }

    public void setMember_level(int member_level) {
        this.member_level = member_level;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(int is_manager) {
        this.is_manager = is_manager;
    }
}
