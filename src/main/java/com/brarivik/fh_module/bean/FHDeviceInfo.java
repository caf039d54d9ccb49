/*
 * Holds one device record (bind id, Bluetooth name, type, model, id, barcode and a BLE flag) and
 * lets it travel between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor form a pair that must handle the same seven fields in the same order. CREATOR is the
 * entry point the platform uses to rebuild instances from that stream.
 */
package com.brarivik.fh_module.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备信息
 */
public class FHDeviceInfo implements Parcelable {
    /**
     * Private, unlike the other fields, so it is reached only through its getter and setter. It is
     * also the first value in the parcel stream.
     */
    private int device_bind_id;
    //设备蓝牙名称
    public String device_bluetooth_name;
    //设备类型
    public String device_type;
    //设备型号
    public String device_name;
    //设备ID
    public String device_id;
    //mac地址
    public String barcode;
    //是否为有蓝牙外设
    public boolean isBle;

    public boolean isBle() {
        return isBle;
    }

    public void setBle(boolean ble) {
        isBle = ble;
    }

    public int getDevice_bind_id() {
        return device_bind_id;
    }

    public void setDevice_bind_id(int device_bind_id) {
        this.device_bind_id = device_bind_id;
    }

    public String getDevice_bluetooth_name() {
        return device_bluetooth_name;
    }

    public void setDevice_bluetooth_name(String device_bluetooth_name) {
        this.device_bluetooth_name = device_bluetooth_name;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }



    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
            // Field order here is the wire format: one int, five strings, then one byte for the
            // flag. Adding or reordering a field needs the same change in FHDeviceInfo(Parcel).
            dest.writeInt(this.device_bind_id);
        dest.writeString(this.device_bluetooth_name);
        dest.writeString(this.device_type);
        dest.writeString(this.device_name);
        dest.writeString(this.device_id);
        dest.writeString(this.barcode);
        dest.writeByte(this.isBle ? (byte) 1 : (byte) 0);
    }

    public FHDeviceInfo() {
    }

    protected FHDeviceInfo(Parcel in) {
            this.device_bind_id = in.readInt();
        this.device_bluetooth_name = in.readString();
        this.device_type = in.readString();
        this.device_name = in.readString();
        this.device_id = in.readString();
        this.barcode = in.readString();
        // The flag is read back from the single byte written as 1 or 0, so any nonzero byte counts
        // as true.
        this.isBle = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FHDeviceInfo> CREATOR = new Parcelable.Creator<FHDeviceInfo>() {
        @Override
        public FHDeviceInfo createFromParcel(Parcel source) {
            return new FHDeviceInfo(source);
        }

        @Override
        public FHDeviceInfo[] newArray(int size) {
            return new FHDeviceInfo[size];
        }
    };
}
