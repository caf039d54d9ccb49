package com.brarivik.lead_ecg_module.bean;

/**
 * One symptom of the measurement form: its name and whether it is checked.
 */
public class PhysicalConditionBean {
    private String name;
    private boolean check;

    public PhysicalConditionBean(String name, boolean check) {
        this.name = name;
        this.check = check;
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
