/*
 * Payment summary for one order: order number, prescription price, amount actually received, a
 * check price and a flag saying whether to show the prescription detail screen. All amounts are
 * strings; the class only stores values and has no logic.
 */
package com.brarivik.hospitalonline.bean;

public class HisPayInfo {
    /**
     * 订单编号
     */
    private String order_no;
    /**
     * 处定价格
     */
    private String prescription_price;
    /**
     * 实收金额
     */
    private String sum;

    /**
     * check_price has no field doc; like the other amounts, it is a string with no numeric check.
     */
    private String check_price;

    /**
     * 是否到处置单详情界面展示   true 展示   false  不展示
     */
    private boolean to_prescription_detail;

    /**
     * The flag defaults to false, so the detail screen is not shown unless the flag is set to
     * true.
     */
    public boolean isTo_prescription_detail() {
        return to_prescription_detail;
    }

    public void setTo_prescription_detail(boolean to_prescription_detail) {
        this.to_prescription_detail = to_prescription_detail;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPrescription_price() {
        return prescription_price;
    }

    public void setPrescription_price(String prescription_price) {
        this.prescription_price = prescription_price;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getCheck_price() {
        return check_price;
    }

    public void setCheck_price(String check_price) {
        this.check_price = check_price;
    }
}
