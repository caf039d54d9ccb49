/*
 * Describes a team as a flat record: ids, a status and follow flag, three prices, department and
 * profile strings, image keys and a list of member records. It implements Serializable, and Java
 * serialization of an instance also needs the member list and each TeamMemberBean in it to be
 * serializable. Every method is a plain getter or setter with no validation.
 */
package com.brarivik.hospitalonline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field makes instances serialized before the change fail to deserialize.
 */
public class TeamDetailBean  implements Serializable{

    /**
     * team_id : 2
     * team_status : 0
     * image_text_price : 360.0
     * registration_fee : 0.0
     * third_dept : 互联网医院
     * team_name : 我的战队01
     * doctor_id : 1
     * video_price : 260.0
     * subfamily_id : 0
     * subfamily_dept :
     * dept_id : 12
     * doctor_image_key :
     * team_skilled : 擅长什么01
     * head_img :
     */

    private int team_id;
    /**
     * team_status and is_follow are ints whose values have no meaning defined in this class; when
     * never set they read as 0.
     */
    private int team_status;
    private int is_follow;
    /**
     * Prices are float, so a value such as 360.0 is exact but fractions like 0.1 are not, and sums
     * of several prices can pick up small rounding errors.
     */
    private float image_text_price;
    private float registration_fee;
    private float video_price;
    private String third_dept;
    private String team_name;
    private String team_profile;
    private int doctor_id;
    private int subfamily_id;
    private String subfamily_dept;
    private int dept_id;
    private String doctor_image_key;
    private String team_skilled;
    private String head_img;

    /**
     * dept_limit is held as a raw String; this class neither parses nor checks it.
     */
    private String dept_limit;

    /**
     * The setter stores the list by reference and the getter returns it as-is, so changes made
     * through either side are seen by the other; it is null until set.
     */
    private List<TeamMemberBean> team_member;

    public String getDept_limit() {
        return dept_limit;
    }

    public void setDept_limit(String dept_limit) {
        this.dept_limit = dept_limit;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public List<TeamMemberBean> getTeam_member() {
        return team_member;
    }

    public void setTeam_member(List<TeamMemberBean> team_member) {
        this.team_member = team_member;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public int getTeam_status() {
        return team_status;
    }

    public void setTeam_status(int team_status) {
        this.team_status = team_status;
    }

    public float getImage_text_price() {
        return image_text_price;
    }

    public void setImage_text_price(float image_text_price) {
        this.image_text_price = image_text_price;
    }

    public String getThird_dept() {
        return third_dept;
    }

    public void setThird_dept(String third_dept) {
        this.third_dept = third_dept;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public int getSubfamily_id() {
        return subfamily_id;
    }

    public void setSubfamily_id(int subfamily_id) {
        this.subfamily_id = subfamily_id;
    }

    public String getSubfamily_dept() {
        return subfamily_dept;
    }

    public void setSubfamily_dept(String subfamily_dept) {
        this.subfamily_dept = subfamily_dept;
    }

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public String getDoctor_image_key() {
        return doctor_image_key;
    }

    public void setDoctor_image_key(String doctor_image_key) {
        this.doctor_image_key = doctor_image_key;
    }

    public String getTeam_skilled() {
        return team_skilled;
    }

    public void setTeam_skilled(String team_skilled) {
        this.team_skilled = team_skilled;
    }

    public float getVideo_price() {
        return video_price;
    }

    public void setVideo_price(float video_price) {
        this.video_price = video_price;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public float getRegistration_fee() {
        return registration_fee;
    }

    public void setRegistration_fee(float registration_fee) {
        this.registration_fee = registration_fee;
    }

    public String getTeam_profile() {
        return team_profile;
    }

    public void setTeam_profile(String team_profile) {
        this.team_profile = team_profile;
    }
}
