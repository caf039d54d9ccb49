package com.brarivik.hospitalonline.bean;

/**
 * One type of exclusive evaluation service. start_color and end_color are "#RRGGBB" strings for the
 * card gradient.
 */
public class ExclusiveInfo {
    private String type_id;
    private String type_title;
    private String explanation;
    private String icon;
    private String start_color;
    private String end_color;

    public String getType_id() {
        return type_id;
    }

    public String getType_title() {
        return type_title;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getIcon() {
        return icon;
    }

    public String getStart_color() {
        return start_color;
    }

    public String getEnd_color() {
        return end_color;
    }
}
