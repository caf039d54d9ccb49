/*
 * Plain data holder for a doctor together with that doctor's list of schedule entries, filled and
 * read only through getters and setters. Unlike Doctor it does not implement Parcelable, has no
 * price fields of its own, and keeps only an image key rather than a URL. The Javadoc sample shows
 * the shape of one record, with the per-slot data nested under arrange_list.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

public class DoctorArrange {
    /**
     * dept_limit and team_info are not in the Javadoc sample, and nothing here sets them, so both
     * stay null until their setters are called.
     */
    private String dept_limit;

    public String getDept_limit() {
        return dept_limit;
    }

    public void setDept_limit(String dept_limit) {
        this.dept_limit = dept_limit;
    }

    /**
     * doctor_id : 1010001
     * doctor_info : 感冒、发烧
     * dept_id : 28
     * dept_name : 内科
     * positional_title : 医士
     * skilled_in : 感冒发烧、高血压、糖尿病的治疗和康复
     * is_follow :0=未收藏过，1=收藏过
     * arrange_list : [{"arrange_id":"202303291101010002208","count":1,"tle":2,"arrange_date":"2023-03-29","arrange_time":"9:25~9:40","video_regfee":10,"image_text_regfee":8},{"arrange_id":"202303291101010002209","count":0,"arrange_date":"2023-03-29","arrange_time":"9:25~9:40"},{"arrange_id":"202303301101010002210","arrange_date":"2023-03-30","arrange_time":"9:25~9:40","video_regfee":10,"image_text_regfee":8,"count":1,"tle":2}]
     */

    private String team_info;
    /**
     * Held as an int; the sample value 1010001 fits easily within int range.
     */
    private int doctor_id;
    private String doctor_name;
    private String doctor_info;
    private int dept_id;
    private String dept_name;
    private String positional_title;
    private String doctor_image_key;
    private String skilled_in;
    /**
     * A raw int with no range check. The sample describes 0 and 1, but any value is stored as
     * given.
     */
    private int is_follow;
    /**
     * The sample shows that entries need not carry the same keys: the second one has no fee
     * fields. The list itself is null until setArrange_list is called.
     */
    private List<DoctorArrangeDate> arrange_list;

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }


    public String getTeam_info() {
        return team_info;
    }

    public void setTeam_info(String team_info) {
        this.team_info = team_info;
    }

    public String getDoctor_image_key() {
        return doctor_image_key;
    }

    public void setDoctor_image_key(String doctor_image_key) {
        this.doctor_image_key = doctor_image_key;
    }


    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public String getSkilled_in() {
        return skilled_in;
    }

    public void setSkilled_in(String skilled_in) {
        this.skilled_in = skilled_in;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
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

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }


    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through it
     * changes this bean.
     */
    public List<DoctorArrangeDate> getArrange_list() {
        return arrange_list;
    }

    public void setArrange_list(List<DoctorArrangeDate> arrange_list) {
        this.arrange_list = arrange_list;
    }
}
