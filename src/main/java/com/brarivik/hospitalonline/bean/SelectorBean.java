package com.brarivik.hospitalonline.bean;

/**
 * One answer option of a self-test question and whether it is chosen.
 */
public class SelectorBean {
    private String selector;
    private boolean checked;

    public SelectorBean(String selector) {
        this.selector = selector;
    }

    public String getSelector() {
        return selector;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
