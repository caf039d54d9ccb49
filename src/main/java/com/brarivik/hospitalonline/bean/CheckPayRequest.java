/*
 * Groups the values of a payment check request, all kept as Strings with plain accessors and no
 * validation.
 */
package com.brarivik.hospitalonline.bean;

import java.io.Serializable;

public class CheckPayRequest implements Serializable {
    private String orderno;
    /**
     * ordersum is a String, so the amount keeps whatever text format it was given, and no
     * arithmetic or number parsing happens here.
     */
    private String ordersum;
    private String paymodecode;
    private String adm;
    private String cardno;
    private String patientid;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getOrdersum() {
        return ordersum;
    }

    public void setOrdersum(String ordersum) {
        this.ordersum = ordersum;
    }

    public String getPaymodecode() {
        return paymodecode;
    }

    public void setPaymodecode(String paymodecode) {
        this.paymodecode = paymodecode;
    }

    public String getAdm() {
        return adm;
    }

    public void setAdm(String adm) {
        this.adm = adm;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }
}
