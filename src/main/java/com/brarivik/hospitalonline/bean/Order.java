/*
 * Holds one order row; order_type and pay_status are two-character codes compared as strings, so
 * "01" and "1" differ.
 */
package com.brarivik.hospitalonline.bean;

/**
 * 订单: order_type 01 挂号费 02 药费 03 检查费; pay_status 00 待支付 01 已支付 02 已取消 03 已退款;
 * 金额 pay_value 以分计, 时间为秒
 */
public class Order {
    private String order_id;
    private String apt_id;
    private String order_type;
    private String order_str;
    private String regular_name;
    private String pay_status;
    /**
     * In fen: 1250 means 12.50 yuan, so divide by 100 before showing it.
     */
    private double pay_value;
    /**
     * In seconds, so multiply by 1000 before passing it to a millisecond-based date formatter.
     */
    private int insert_time;

    public String getOrder_id() {
        return order_id;
    }

    public String getApt_id() {
        return apt_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getOrder_str() {
        return order_str;
    }

    public String getRegular_name() {
        return regular_name;
    }

    public String getPay_status() {
        return pay_status;
    }

    public double getPay_value() {
        return pay_value;
    }

    public int getInsert_time() {
        return insert_time;
    }
}
