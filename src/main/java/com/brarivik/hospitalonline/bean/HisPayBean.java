/*
 * Carrier for the parameters of a payment request: action codes, order and registration numbers,
 * patient and user ids, total and payable amounts, return URL, organisation and trade codes, and a
 * description. All 15 fields are strings. The object supports both Java serialization and Android
 * Parcels. On the Parcel path, writeToParcel and the protected constructor must list the fields in
 * the same order.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Java serialization covers the instance fields; the static CREATOR is not part of the serialized
 * form.
 */
public class HisPayBean implements Serializable, Parcelable {
    private String action;
    private String orgOrderNo;
    private String regNo;
    private String patientId;
    private String uid;
    /**
     * Amounts such as total and shouldPay are kept as strings, so no numeric parsing or rounding
     * happens here.
     */
    private String total;
    private String shouldPay;
    private String sucessReturnUrl;
    private String orgId;
    private String tradeOrgCode;
    private String tradeDesc;
    private String type;
    private String actionCode;
    private String useType;
    private String sourceCode;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getOrgOrderNo() {
        return orgOrderNo;
    }

    public void setOrgOrderNo(String orgOrderNo) {
        this.orgOrderNo = orgOrderNo;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getShouldPay() {
        return shouldPay;
    }

    public void setShouldPay(String shouldPay) {
        this.shouldPay = shouldPay;
    }

    public String getSucessReturnUrl() {
        return sucessReturnUrl;
    }

    public void setSucessReturnUrl(String sucessReturnUrl) {
        this.sucessReturnUrl = sucessReturnUrl;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getTradeOrgCode() {
        return tradeOrgCode;
    }

    public void setTradeOrgCode(String tradeOrgCode) {
        this.tradeOrgCode = tradeOrgCode;
    }

    public String getTradeDesc() {
        return tradeDesc;
    }

    public void setTradeDesc(String tradeDesc) {
        this.tradeDesc = tradeDesc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActionCode() {
        return actionCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These 15 strings are written in declaration order, and the Parcel constructor reads them
        // in that same order; inserting a field means updating both at the same position.
        dest.writeString(this.action);
        dest.writeString(this.orgOrderNo);
        dest.writeString(this.regNo);
        dest.writeString(this.patientId);
        dest.writeString(this.uid);
        dest.writeString(this.total);
        dest.writeString(this.shouldPay);
        dest.writeString(this.sucessReturnUrl);
        dest.writeString(this.orgId);
        dest.writeString(this.tradeOrgCode);
        dest.writeString(this.tradeDesc);
        dest.writeString(this.type);
        dest.writeString(this.actionCode);
        dest.writeString(this.useType);
        dest.writeString(this.sourceCode);
    }

    public HisPayBean() {
    }

    /**
     * Each readString matches one writeString in writeToParcel, and a field written as null comes
     * back as null.
     */
    protected HisPayBean(Parcel in) {
        this.action = in.readString();
        this.orgOrderNo = in.readString();
        this.regNo = in.readString();
        this.patientId = in.readString();
        this.uid = in.readString();
        this.total = in.readString();
        this.shouldPay = in.readString();
        this.sucessReturnUrl = in.readString();
        this.orgId = in.readString();
        this.tradeOrgCode = in.readString();
        this.tradeDesc = in.readString();
        this.type = in.readString();
        this.actionCode = in.readString();
        this.useType = in.readString();
        this.sourceCode = in.readString();
    }

    /**
     * The Android framework uses this field to unparcel instances; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<HisPayBean> CREATOR = new Parcelable.Creator<HisPayBean>() {
        @Override
        public HisPayBean createFromParcel(Parcel source) {
            return new HisPayBean(source);
        }

        @Override
        public HisPayBean[] newArray(int size) {
            return new HisPayBean[size];
        }
    };
}
