/*
 * Holds a drug's name, specification and number as three strings, and can be carried either by
 * Java serialization or by an Android Parcel. On the Parcel path, writeToParcel and the protected
 * constructor, reached through CREATOR, must keep the same three-field order. Any of the strings
 * may be null on either path.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Java serialization does not write static fields, so CREATOR never becomes part of the serialized
 * form; only the three instance fields do.
 */
public class DrugItemInfo implements Serializable, Parcelable {

    //药品信息
    private String drugName;
    private String drugSpecification;
    private String drugNumber;

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugSpecification() {
        return drugSpecification;
    }

    public void setDrugSpecification(String drugSpecification) {
        this.drugSpecification = drugSpecification;
    }

    public String getDrugNumber() {
        return drugNumber;
    }

    public void setDrugNumber(String drugNumber) {
        this.drugNumber = drugNumber;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString accepts null, and readString gives null back, so an empty item round-trips
        // unchanged.
        parcel.writeString(drugName);
        parcel.writeString(drugSpecification);
        parcel.writeString(drugNumber);
    }
    public static final Parcelable.Creator<DrugItemInfo> CREATOR = new Creator<DrugItemInfo>() {
        @Override//工厂方法，创建序列化对象，把Parcel对象转化为本来的对象
        public DrugItemInfo createFromParcel(Parcel parcel) {
            return new DrugItemInfo(parcel);
        }

        @Override
        public DrugItemInfo[] newArray(int i) {
            return new DrugItemInfo[i];
        }
    };

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit default constructor;
     * it leaves all three fields null.
     */
    public DrugItemInfo(){

    }
    protected DrugItemInfo(Parcel parcel) {
        drugName = parcel.readString();
        drugSpecification = parcel.readString();
        drugNumber = parcel.readString();
    }

}
