/*
 * Event carrying one integer status id, which is fixed at construction and then only read back.
 */
package com.brarivik.lead_ecg_module.event;

public class RefreshItemEvent {
    public RefreshItemEvent(int pstatus_id) {
        this.pstatus_id = pstatus_id;
    }

    private int pstatus_id;

    public int getPstatus_id() {
        return pstatus_id;
    }
}
