/*
 * Holds order_id, apt_id, apt_diagnose_time, overdue_time and a HisPayBean, with accessors and
 * Parcelable support. The parcel carries only the two ids and the two int times, so a copy rebuilt
 * through CREATOR has his_info left null until it is set again.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfirmAppointment implements Parcelable {

    private HisPayBean his_info;
    private String order_id;
    private String apt_id;
    /**
     * Plain int, so a value that was never set reads as 0 and cannot be told apart from a real 0.
     */
    private int apt_diagnose_time;
    private int overdue_time;

    public HisPayBean getHis_info() {
        return his_info;
    }

    public void setHis_info(HisPayBean his_info) {
        this.his_info = his_info;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getApt_id() {
        return apt_id;
    }

    public void setApt_id(String apt_id) {
        this.apt_id = apt_id;
    }

    public int getApt_diagnose_time() {
        return apt_diagnose_time;
    }

    public void setApt_diagnose_time(int apt_diagnose_time) {
        this.apt_diagnose_time = apt_diagnose_time;
    }

    public int getOverdue_time() {
        return overdue_time;
    }

    public void setOverdue_time(int overdue_time) {
        this.overdue_time = overdue_time;
    }

    public ConfirmAppointment() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is order_id, apt_id, apt_diagnose_time, overdue_time; the Parcel
        // constructor must read it identically.
        dest.writeString(this.order_id);
        dest.writeString(this.apt_id);
        dest.writeInt(this.apt_diagnose_time);
        dest.writeInt(this.overdue_time);
    }

    /**
     * Mirrors writeToParcel read for read; adding a field means adding it at the same position in
     * both places.
     */
    protected ConfirmAppointment(Parcel in) {
        this.order_id = in.readString();
        this.apt_id = in.readString();
        this.apt_diagnose_time = in.readInt();
        this.overdue_time = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild ConfirmAppointment objects from a Parcel; newArray returns an
     * array of nulls.
     */
    public static final Creator<ConfirmAppointment> CREATOR = new Creator<ConfirmAppointment>() {
        @Override
        public ConfirmAppointment createFromParcel(Parcel source) {
            return new ConfirmAppointment(source);
        }

        @Override
        public ConfirmAppointment[] newArray(int size) {
            return new ConfirmAppointment[size];
        }
    };
}
