/*
 * Carries the cashier address and token of a health insurance payment, and is Parcelable so the
 * pair can be put into an Intent or Bundle.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 医保/健康支付: 收银台地址 url 与 token, 打开时拼为 url&token=...
 */
public class HisHealthPayInfo implements Parcelable {
    private String url;
    private String token;

    /**
     * The no-arg constructor and setters let the pair be built in code as well as read from a
     * parcel.
     */
    public HisHealthPayInfo() {
    }

    /**
     * Reads url then token, the order writeToParcel writes them; swapping either side would give
     * each field the other's value.
     */
    protected HisHealthPayInfo(Parcel in) {
        url = in.readString();
        token = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(token);
    }

    public static final Creator<HisHealthPayInfo> CREATOR = new Creator<HisHealthPayInfo>() {
        @Override
        public HisHealthPayInfo createFromParcel(Parcel source) {
            return new HisHealthPayInfo(source);
        }

        @Override
        public HisHealthPayInfo[] newArray(int size) {
            return new HisHealthPayInfo[size];
        }
    };
}
