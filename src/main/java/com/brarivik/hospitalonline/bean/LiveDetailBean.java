/*
 * Describes one live broadcast session as plain fields with getters and setters. The fields cover
 * the doctor and department, timing, the streaming account and login, the stream address, status
 * and a contact phone. Nothing is derived or checked: each value is returned exactly as set, with
 * ints defaulting to 0 and strings to null.
 */
package com.brarivik.hospitalonline.bean;

public class LiveDetailBean {
    /**
     * Session identifier; as an int, it reads as 0 when unset.
     */
    private int live_id;

    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }




    /**
     * dept_name : 科室名称
     * doctor_name : 医生姓名
     * begin_time : 直播开始时间
     * doctor_image : 出诊医生对应的图片地址
     * live_theme : 直播主题
     * pull_stream : 拉流地址
     */

    private int doctor_id;
    private String dept_name;
    /**
     * Department id stored next to dept_name; the class does not keep the two in step.
     */
    private int third_dept_id;
    private String doctor_name;
    private String begin_time;
    private String doctor_image;
    /**
     * The numeric account id and the login name below it are stored independently; setting one
     * does not fill in the other.
     */
    private int live_account_id;
    private String live_login_name;
    /**
     * Text, like begin_time; neither is parsed, and the class never compares the two.
     */
    private String live_time;
    private String live_theme;
    /**
     * Numeric status kept apart from status_str. Setting one never updates the other, so callers
     * that show the text must set both.
     */
    private int status;
    private String pull_stream;
    /**
     * Separate from live_theme; both are free text with no link between them.
     */
    private String live_name;
    private String phone;
    private String status_str;

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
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

    public String getDoctor_image() {
        return doctor_image;
    }

    public void setDoctor_image(String doctor_image) {
        this.doctor_image = doctor_image;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    public String getLive_theme() {
        return live_theme;
    }

    public void setLive_theme(String live_theme) {
        this.live_theme = live_theme;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getLive_time() {
        return live_time;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    public int getLive_account_id() {
        return live_account_id;
    }

    public void setLive_account_id(int live_account_id) {
        this.live_account_id = live_account_id;
    }

    public String getLive_login_name() {
        return live_login_name;
    }

    public void setLive_login_name(String live_login_name) {
        this.live_login_name = live_login_name;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPull_stream() {
        return pull_stream;
    }

    public void setPull_stream(String pull_stream) {
        this.pull_stream = pull_stream;
    }

    public String getLive_name() {
        return live_name;
    }

    public void setLive_name(String live_name) {
        this.live_name = live_name;
    }

    public int getThird_dept_id() {
        return third_dept_id;
    }

    public void setThird_dept_id(int third_dept_id) {
        this.third_dept_id = third_dept_id;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }
}
