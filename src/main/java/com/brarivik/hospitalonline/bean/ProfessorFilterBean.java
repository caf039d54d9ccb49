package com.brarivik.hospitalonline.bean;

/**
 * One entry of the doctor list's filter menus (a title or a sort order) and whether it is chosen.
 */
public class ProfessorFilterBean {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
