/*
 * Mutable holder of ten values: a user id, a file path, an int measure time and bind id, record
 * start and end times, a description, a bucket and remote name, and a Bluetooth device name. Each
 * value has a plain getter/setter pair. The class implements Parcelable so an instance can travel
 * in an Intent or Bundle. writeToParcel and the Parcel constructor must handle the fields in one
 * identical order, which differs from the declaration order.
 */
package com.brarivik.s_ecg_module.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SECGLocalData implements Parcelable {
    private String userId;
    private String path;
    private int measureTime;
    private int bind_id;
    private String data_record_start_time;
    private String data_record_end_time;
    private String patient_desc;
    private String data_record_bucket;
    private String data_record_remote_name;
    private String btDeviceName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(int measureTime) {
        this.measureTime = measureTime;
    }

    public int getBind_id() {
        return bind_id;
    }

    public void setBind_id(int bind_id) {
        this.bind_id = bind_id;
    }

    public String getData_record_start_time() {
        return data_record_start_time;
    }

    public void setData_record_start_time(String data_record_start_time) {
        this.data_record_start_time = data_record_start_time;
    }

    public String getData_record_end_time() {
        return data_record_end_time;
    }

    public void setData_record_end_time(String data_record_end_time) {
        this.data_record_end_time = data_record_end_time;
    }

    public String getPatient_desc() {
        return patient_desc;
    }

    public void setPatient_desc(String patient_desc) {
        this.patient_desc = patient_desc;
    }

    public String getData_record_bucket() {
        return data_record_bucket;
    }

    public void setData_record_bucket(String data_record_bucket) {
        this.data_record_bucket = data_record_bucket;
    }

    public String getData_record_remote_name() {
        return data_record_remote_name;
    }

    public void setData_record_remote_name(String data_record_remote_name) {
        this.data_record_remote_name = data_record_remote_name;
    }

    public String getBtDeviceName() {
        return btDeviceName;
    }

    public void setBtDeviceName(String btDeviceName) {
        this.btDeviceName = btDeviceName;
    }

    /**
     * This constructor is needed to build an instance with setters, because declaring the Parcel
     * constructor removes Java's implicit no-argument one.
     */
    public SECGLocalData() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: bind_id first and userId last. A Parcel stores no
        // field names, so the constructor below must read the same types in the same sequence.
        // Adding a field means inserting it at the same position in both places. writeString
        // accepts null, and readString gives it back as null.
        dest.writeInt(this.bind_id);
        dest.writeString(this.data_record_start_time);
        dest.writeString(this.data_record_end_time);
        dest.writeString(this.patient_desc);
        dest.writeString(this.data_record_bucket);
        dest.writeString(this.data_record_remote_name);
        dest.writeString(this.btDeviceName);
        dest.writeInt(this.measureTime);
        dest.writeString(this.path);
        dest.writeString(this.userId);
    }

    /**
     * Mirrors writeToParcel step for step. If two string reads are swapped, say start and end
     * time, the values land in the wrong fields with no error. A swapped int/string pair would
     * shift every later read.
     */
    protected SECGLocalData(Parcel in) {
        this.bind_id = in.readInt();
        this.data_record_start_time = in.readString();
        this.data_record_end_time = in.readString();
        this.patient_desc = in.readString();
        this.data_record_bucket = in.readString();
        this.data_record_remote_name = in.readString();
        this.btDeviceName = in.readString();
        this.measureTime = in.readInt();
        this.path = in.readString();
        this.userId = in.readString();
    }

    /**
     * Android finds this Creator through the exact field name CREATOR; newArray returns an array
     * of nulls of the requested size.
     */
    public static final Creator<SECGLocalData> CREATOR = new Creator<SECGLocalData>() {
        @Override
        public SECGLocalData createFromParcel(Parcel source) {
            return new SECGLocalData(source);
        }

        @Override
        public SECGLocalData[] newArray(int size) {
            return new SECGLocalData[size];
        }
    };
}
