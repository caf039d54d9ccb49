/*
 * Data holder for one package record, as returned in a list by getPackageList. Each field has a
 * getter and setter, and the class has no logic or validation.
 */
package com.brarivik.breathe_module.bean;

public class BreathePackageItem {
    /*
* 套餐名字
* */
    private String item_name;
    private String order_id;
    private float actual_payment;
    private int package_id;
    /**
     * Kept as the raw string that was received; nothing here parses it or checks its format.
     */
    private String payment_time;
    /**
     * Primitive int, so an absent value reads as 0 rather than null.
     */
    private int service_days;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public float getActual_payment() {
        return actual_payment;
    }

    public void setActual_payment(float actual_payment) {
        this.actual_payment = actual_payment;
    }

    public int getPackage_id() {
        return package_id;
    }

    public void setPackage_id(int package_id) {
        this.package_id = package_id;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public void setPayment_time(String payment_time) {
        this.payment_time = payment_time;
    }

    public int getService_days() {
        return service_days;
    }

    public void setService_days(int service_days) {
        this.service_days = service_days;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }


}
