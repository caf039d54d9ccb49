/*
 * Waiting-room entry parsed from the reply and passed between screens as a Parcelable.
 * detect_result alone has a setter, so the face-verification outcome can change on an existing
 * object while every other field stays as parsed. The Parcel constructor and writeToParcel list
 * the fourteen fields in the same order and with the same types, which is what lets an instance
 * survive the trip.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One appointment in the cloud waiting room (appointment/consultingRoom/infos). Times are in
 * seconds. apt_seq is the patient's number in the doctor's queue of the day, current_num the
 * number the doctor is seeing (-1 none). detect_result is the face verification: "0" not passed,
 * "1" passed (queued).
 */
public class WaitRoom implements Parcelable {
    private String apt_id;
    private String category;
    private String status;
    /**
     * An int, unlike the string apt_id, so the parcel code handles it with writeInt and readInt.
     */
    private int regular_id;
    private String regular_name;
    private String dept_name;
    private String doctor_name;
    private String positional_title;
    private String doctor_image_key;
    /**
     * Seconds held in an int, so multiply as a long, e.g. apt_diagnose_time * 1000L, before using
     * the value as milliseconds; 1700000000 * 1000 in int arithmetic overflows.
     */
    private int apt_diagnose_time;
    private int apt_diagnose_end_time;
    private int apt_seq;
    /**
     * With apt_seq 7 and current_num 5, the doctor is two numbers short of this patient; -1 means
     * nobody is being seen yet.
     */
    private int current_num;
    private String detect_result;

    public String getApt_id() {
        return apt_id;
    }

    public String getCategory() {
        return category;
    }

    public String getStatus() {
        return status;
    }

    public int getRegular_id() {
        return regular_id;
    }

    public String getRegular_name() {
        return regular_name;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getPositional_title() {
        return positional_title;
    }

    public String getDoctor_image_key() {
        return doctor_image_key;
    }

    public int getApt_diagnose_time() {
        return apt_diagnose_time;
    }

    public int getApt_diagnose_end_time() {
        return apt_diagnose_end_time;
    }

    public int getApt_seq() {
        return apt_seq;
    }

    public int getCurrent_num() {
        return current_num;
    }

    public String getDetect_result() {
        return detect_result;
    }

    /**
     * The only setter; setting "1" marks the patient as verified and queued on this instance, and
     * a parcelled copy carries whatever value was set last.
     */
    public void setDetect_result(String detect_result) {
        this.detect_result = detect_result;
    }

    /**
     * Reads in write order; swapping two lines, or reading a String where an int was written,
     * would shift every later field.
     */
    protected WaitRoom(Parcel in) {
        apt_id = in.readString();
        category = in.readString();
        status = in.readString();
        regular_id = in.readInt();
        regular_name = in.readString();
        dept_name = in.readString();
        doctor_name = in.readString();
        positional_title = in.readString();
        doctor_image_key = in.readString();
        apt_diagnose_time = in.readInt();
        apt_diagnose_end_time = in.readInt();
        apt_seq = in.readInt();
        current_num = in.readInt();
        detect_result = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apt_id);
        dest.writeString(category);
        dest.writeString(status);
        dest.writeInt(regular_id);
        dest.writeString(regular_name);
        dest.writeString(dept_name);
        dest.writeString(doctor_name);
        dest.writeString(positional_title);
        dest.writeString(doctor_image_key);
        dest.writeInt(apt_diagnose_time);
        dest.writeInt(apt_diagnose_end_time);
        dest.writeInt(apt_seq);
        dest.writeInt(current_num);
        dest.writeString(detect_result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WaitRoom> CREATOR = new Creator<WaitRoom>() {
        @Override
        public WaitRoom createFromParcel(Parcel in) {
            return new WaitRoom(in);
        }

        @Override
        public WaitRoom[] newArray(int size) {
            return new WaitRoom[size];
        }
    };
}
