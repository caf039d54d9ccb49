/*
 * Holds the outcome of a payment as a success flag and an amount, and parcels the two in a fixed
 * order: a byte for the flag, then a float.
 */
package com.brarivik.base_module.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PaxzPayResult implements Parcelable {

    private boolean pay_status;//0：充值失败；1：充值成功
    private float pay_values;//充值金额

    public boolean isPay_status() {
        return pay_status;
    }

    public void setPay_status(boolean pay_status) {
        this.pay_status = pay_status;
    }

    public float getPay_values() {
        return pay_values;
    }

    public void setPay_values(float pay_values) {
        this.pay_values = pay_values;
    }

    public PaxzPayResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as byte 1 for true and 0 for false; the constructor below reads any
        // nonzero byte as true, then reads the float, in the same order.
        dest.writeByte(this.pay_status ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.pay_values);
    }

    protected PaxzPayResult(Parcel in) {
        this.pay_status = in.readByte() != 0;
        this.pay_values = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaxzPayResult> CREATOR = new Creator<PaxzPayResult>() {
        @Override
        public PaxzPayResult createFromParcel(Parcel source) {
            return new PaxzPayResult(source);
        }

        @Override
        public PaxzPayResult[] newArray(int size) {
            return new PaxzPayResult[size];
        }
    };
}
