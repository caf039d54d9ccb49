/*
 * Holds an order's payment and invoice details as plain fields with getters and setters and no
 * logic of its own. These cover the order identifiers and status, the invoice code, status and
 * link, the payment time and amount, and a name. Values are stored and returned unchanged, so the
 * reading code does any formatting or interpretation of status.
 */
package com.brarivik.hospitalonline.bean;

public class InvoiceBaseInfo {
    private String order_id;
    /**
     * An int, unlike the String identifiers around it; 0 is also what it reads as when never set.
     */
    private int order_status;
    private String order_type;
    private String category;
    private String his_order_id;
    private String order_str;

    /**
     * These accessors come before the invoice_code field; Java allows a field to be declared
     * anywhere in the class body, so the order has no effect.
     */
    public String getInvoice_code() {
        return invoice_code;
    }

    public void setInvoice_code(String invoice_code) {
        this.invoice_code = invoice_code;
    }

    private String invoice_code;
    private int invoice_status;
    private String invoice_url;
    /**
     * An integer time, while the amount beside it is a float; neither is converted here, and both
     * read as 0 when unset.
     */
    private int pay_time;
    private float pay_value;
    private String regular_name;

    public int getPay_time() {
        return pay_time;
    }

    public void setPay_time(int pay_time) {
        this.pay_time = pay_time;
    }

    public String getRegular_name() {
        return regular_name;
    }

    public void setRegular_name(String regular_name) {
        this.regular_name = regular_name;
    }

    public float getPay_value() {
        return pay_value;
    }

    public void setPay_value(float pay_value) {
        this.pay_value = pay_value;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getInvoice_status() {
        return invoice_status;
    }

    public void setInvoice_status(int invoice_status) {
        this.invoice_status = invoice_status;
    }

    public String getInvoice_url() {
        return invoice_url;
    }

    public void setInvoice_url(String invoice_url) {
        this.invoice_url = invoice_url;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getHis_order_id() {
        return his_order_id;
    }

    public void setHis_order_id(String his_order_id) {
        this.his_order_id = his_order_id;
    }

    public String getOrder_str() {
        return order_str;
    }

    public void setOrder_str(String order_str) {
        this.order_str = order_str;
    }
}
