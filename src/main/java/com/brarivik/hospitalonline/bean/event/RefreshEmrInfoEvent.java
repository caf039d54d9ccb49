/*
 * Carries one int id, fixed at construction since no setter exists.
 */
package com.brarivik.hospitalonline.bean.event;

public class RefreshEmrInfoEvent {

    private int regularId;

    public RefreshEmrInfoEvent(int regularId) {
        this.regularId = regularId;
    }

    public int getRegularId() {
        return regularId;
    }
}
