/*
 * Describes one featured specialty card: an id and name to open it, an icon, start and end colours
 * for its background, and a flag saying whether it may be opened.
 */
package com.brarivik.hospitalonline.bean;

/**
 * A featured specialty. Disabled ones (enable false) are listed but not opened.
 */
public class FeaturesDeptInfo {
    private int subject_id;
    private String subject_name;
    private String subject_icon;
    private String subject_color_start;
    private String subject_color_end;
    /**
     * Only read here; a disabled entry keeps all its other fields, so it can still be drawn.
     */
    private boolean enable;

    public int getSubject_id() {
        return subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getSubject_icon() {
        return subject_icon;
    }

    public String getSubject_color_start() {
        return subject_color_start;
    }

    public String getSubject_color_end() {
        return subject_color_end;
    }

    public boolean isEnable() {
        return enable;
    }
}
