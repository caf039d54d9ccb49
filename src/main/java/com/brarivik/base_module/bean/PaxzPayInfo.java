/*
 * Carries the details of one payment request as seventeen nullable strings, with plain getters and
 * setters, and flattens them into an Android Parcel so the object can be passed wherever Android
 * expects a Parcelable. writeToParcel writes every field in a fixed order, and the Parcel
 * constructor reads them back in that same order. The framework reaches that constructor through
 * CREATOR when it unparcels. No field is checked or converted, so any of them may be null or empty
 * after a round trip.
 */
package com.brarivik.base_module.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PaxzPayInfo implements Parcelable {

    private String order_id;
    private String action;
    private String orgOrderNo;
    private String regNo;
    private String patientId;
    private String uid;
    /**
     * Money amounts such as total and shouldPay are kept as text; nothing here parses, rounds or
     * compares them, so their format is whatever the caller set.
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
    private String choice;//1：入院 2：检测 3：治疗 4：诊疗 5：套餐
    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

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

    /**
     * The no-argument constructor leaves every field null until the setters fill it.
     */
    public PaxzPayInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_id);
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
        // choice is written last, after sourceCode, matching its final read in the Parcel
        // constructor.
        dest.writeString(this.choice);
    }

    /**
     * Protected, so outside code builds instances from a Parcel through CREATOR; it consumes
     * exactly seventeen strings from the current Parcel position.
     */
    protected PaxzPayInfo(Parcel in) {
        this.order_id = in.readString();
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
        this.choice=in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks up this static CREATOR field by name to rebuild instances;
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates a
     * null-filled array of the given size.
     */
    public static final Creator<PaxzPayInfo> CREATOR = new Creator<PaxzPayInfo>() {
        @Override
        public PaxzPayInfo createFromParcel(Parcel source) {
            return new PaxzPayInfo(source);
        }

        @Override
        public PaxzPayInfo[] newArray(int size) {
            return new PaxzPayInfo[size];
        }
    };
}
