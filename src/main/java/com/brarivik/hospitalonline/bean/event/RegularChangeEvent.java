/*
 * Carries one int id; unlike a constructor-only carrier it also has a setter, so the id can be
 * changed after the event is built.
 */
package com.brarivik.hospitalonline.bean.event;

public class RegularChangeEvent {

    private int regular_id;

    public RegularChangeEvent(int regular_id) {
        this.regular_id = regular_id;
    }


    public int getRegular_id() {
        return regular_id;
    }

    public void setRegular_id(int regular_id) {
        this.regular_id = regular_id;
    }
}
