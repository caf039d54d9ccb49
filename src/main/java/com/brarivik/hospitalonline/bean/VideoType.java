package com.brarivik.hospitalonline.bean;

/**
 * A department category of health education videos.
 */
public class VideoType {
    private int type_id;
    private String dept_name;

    public int getType_id() {
        return type_id;
    }

    public String getDept_name() {
        return dept_name;
    }
}
