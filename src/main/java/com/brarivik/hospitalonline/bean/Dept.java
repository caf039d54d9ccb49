package com.brarivik.hospitalonline.bean;

/**
 * Department row. select is local list state and is not sent by the server.
 */
public class Dept {
    private int dept_id;
    private String dept_name;
    private String image_url;
    private int doctor_id;
    private boolean select;

    public int getDept_id() {
        return dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
