package com.brarivik.hospitalonline.bean;

/**
 * 支付结果查询: pay_status 为 true 时订单已支付
 */
public class PayResult {
    private boolean pay_status;

    public boolean isPay_status() {
        return pay_status;
    }
}
