package com.brarivik.hospitalonline.bean;

/**
 * A check-picture tag; check is local selection state.
 */
public class CheckItemBean {
    private String id;
    private String name;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
