/*
 * Carries two ints set at construction; the fields are package-private, so other classes in this
 * package can still change them.
 */
package com.brarivik.hospitalonline.bean.event;

public class DiagnosisAgreeEvent {
    int view_id;
    int type_id;

    public DiagnosisAgreeEvent(int view_id, int type_id) {
        this.view_id = view_id;
        this.type_id = type_id;
    }

    public int getView_id() {
        return view_id;
    }

    public int getType_id() {
        return type_id;
    }
}
