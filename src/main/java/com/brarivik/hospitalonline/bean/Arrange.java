package com.brarivik.hospitalonline.bean;

/**
 * A doctor with outpatient arrangements on the asked day, and the tickets left.
 */
public class Arrange {
    private int doctor_id;
    private String doctor_name;
    private String doctor_image_key;
    private String positional_title;
    private String dept_name;
    private String skilled_in;
    private int useful_tick;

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

    public String getDoctor_image_key() {
        return doctor_image_key;
    }

    public void setDoctor_image_key(String doctor_image_key) {
        this.doctor_image_key = doctor_image_key;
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

    public String getSkilled_in() {
        return skilled_in;
    }

    public void setSkilled_in(String skilled_in) {
        this.skilled_in = skilled_in;
    }

    public int getUseful_tick() {
        return useful_tick;
    }

    public void setUseful_tick(int useful_tick) {
        this.useful_tick = useful_tick;
    }
}
