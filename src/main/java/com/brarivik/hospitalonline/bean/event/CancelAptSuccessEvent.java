package com.brarivik.hospitalonline.bean.event;

/**
 * 取消预约成功 (a refund asked from the waiting room)
 */

public class CancelAptSuccessEvent {
    public final String aptId;

    public CancelAptSuccessEvent(String aptId) {
        this.aptId = aptId;
    }
}
