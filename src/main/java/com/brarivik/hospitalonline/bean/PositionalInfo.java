package com.brarivik.hospitalonline.bean;

/**
 * A job title filter. id 0 stands for all titles.
 */
public class PositionalInfo {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
