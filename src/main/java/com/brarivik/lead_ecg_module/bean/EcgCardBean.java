/*
 * Holds one service card entry, the element type of the list LeadApi.serviceCard returns. Fields
 * have plain getters and setters; isDefault is a String, not a boolean, so callers compare its
 * text.
 */
package com.brarivik.lead_ecg_module.bean;

import java.io.Serializable;

public class EcgCardBean implements Serializable {
    /**
     * 服务卡信息
     */
    private static final long serialVersionUID = -6877349616227845990L;
    private String ecgCardNo;
    private String diagnosticCenter;
    private String isDefault;
    private String ecgCardKey;
    /**
     * Not transient, so it is serialized with the card data; it starts false.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getEcgCardNo() {
        return ecgCardNo;
    }

    public void setEcgCardNo(String ecgCardNo) {
        this.ecgCardNo = ecgCardNo;
    }

    public String getDiagnosticCenter() {
        return diagnosticCenter;
    }

    public void setDiagnosticCenter(String diagnosticCenter) {
        this.diagnosticCenter = diagnosticCenter;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getEcgCardKey() {
        return ecgCardKey;
    }

    public void setEcgCardKey(String ecgCardKey) {
        this.ecgCardKey = ecgCardKey;
    }
}
