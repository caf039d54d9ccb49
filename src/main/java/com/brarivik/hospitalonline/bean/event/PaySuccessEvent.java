/*
 * Carries the order id of the payment; the id is set once in the constructor and has no setter.
 */
package com.brarivik.hospitalonline.bean.event;

/**
 * 支付页关闭或支付成功后发出, 订单相关页面据此刷新 (不代表已支付)
 */
public class PaySuccessEvent {
    private String orderId;

    public PaySuccessEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
