/*
 * Carries the result of a payment: an order total kept as text, and a flag that stays false until
 * setPay_result(true) is called.
 */
package com.brarivik.hospitalonline.bean;

/*
* 缴费后返回的信息封装实体类
* */
public class InspectionPayBackInfo {
    private String order_sum;

    private boolean pay_result;

    public String getOrder_sum() {
        return order_sum;
    }

    public void setOrder_sum(String order_sum) {
        this.order_sum = order_sum;
    }

    public boolean isPay_result() {
        return pay_result;
    }

    public void setPay_result(boolean pay_result) {
        this.pay_result = pay_result;
    }
}
