/*
 * Event that holds one string id, set in the constructor and only read afterwards.
 */
package com.brarivik.s_ecg_module.event;

public class RefreshItemEvent {

    private String id;

    public RefreshItemEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
