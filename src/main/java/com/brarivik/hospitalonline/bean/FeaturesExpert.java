/*
 * Plain data holder combining a subject_info string, a list of banner image strings and a list of
 * FeaturesExpertItem entries, each with a getter and setter.
 */
package com.brarivik.hospitalonline.bean;

import java.util.List;

public class FeaturesExpert {

    private String subject_info;

    /**
     * Null until set, and the getter returns the stored list itself rather than a copy.
     */
    private List<String> banner_img_array;

    private List<FeaturesExpertItem> doctor_info;

    public String getSubject_info() {
        return subject_info;
    }

    public void setSubject_info(String subject_info) {
        this.subject_info = subject_info;
    }

    public List<String> getBanner_img_array() {
        return banner_img_array;
    }

    public void setBanner_img_array(List<String> banner_img_array) {
        this.banner_img_array = banner_img_array;
    }

    public List<FeaturesExpertItem> getDoctor_info() {
        return doctor_info;
    }

    public void setDoctor_info(List<FeaturesExpertItem> doctor_info) {
        this.doctor_info = doctor_info;
    }
}
