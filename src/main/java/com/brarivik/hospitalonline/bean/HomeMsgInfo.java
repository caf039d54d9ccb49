/*
 * Holds one message record that can travel between Android components either through Java
 * serialization or as a Parcelable. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, because a Parcel is read back by position. CREATOR is the entry point
 * Android uses to rebuild instances from that stream.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class HomeMsgInfo implements Serializable,Parcelable {

    private String info_type;
    private String msg;
    private String apt_id;
    /**
     * Written with writeParcelable, so ToLinkBean must itself be Parcelable; it is read back
     * through ToLinkBean's class loader.
     */
    private ToLinkBean to_link;
    private int information_id;



    private String info_text;
    private String info_title;
    /**
     * A boxed Long that may be null, which is why the parcel code uses writeValue and readValue;
     * writeLong could not carry a null.
     */
    private Long insert_time;
    private String if_read;
    private String report_id;
    private String report_type;
    public String getInfo_type() {
        return info_type;
    }

    public void setInfo_type(String info_type) {
        this.info_type = info_type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getInfo_text() {
        return info_text;
    }

    public void setInfo_text(String info_text) {
        this.info_text = info_text;
    }

    public String getInfo_title() {
        return info_title;
    }

    public void setInfo_title(String info_title) {
        this.info_title = info_title;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }


    public String getIf_read() {
        return if_read;
    }

    public void setIf_read(String if_read) {
        this.if_read = if_read;
    }

    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public String getReport_type() {
        return report_type;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }


    public int getInformation_id() {
        return information_id;
    }

    public void setInformation_id(int information_id) {
        this.information_id = information_id;
    }

    public ToLinkBean getTo_link() {
        return to_link;
    }

    public void setTo_link(ToLinkBean to_link) {
        this.to_link = to_link;
    }

    /**
     * This order is the wire format: information_id goes last although it is declared fifth, and
     * the Parcel constructor reads it last as well. Adding or moving a field means changing both
     * methods together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.info_type);
        dest.writeString(this.msg);
        dest.writeString(this.apt_id);
        dest.writeParcelable(this.to_link, flags);
        dest.writeString(this.info_text);
        dest.writeString(this.info_title);
        dest.writeValue(this.insert_time);
        dest.writeString(this.if_read);
        dest.writeString(this.report_id);
        dest.writeString(this.report_type);
        dest.writeInt(this.information_id);
    }

    public HomeMsgInfo() {
    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it; one mismatch would shift every
     * later value into the wrong field.
     */
    protected HomeMsgInfo(Parcel in) {
        this.info_type = in.readString();
        this.msg = in.readString();
        this.apt_id = in.readString();
        this.to_link = in.readParcelable(ToLinkBean.class.getClassLoader());
        this.info_text = in.readString();
        this.info_title = in.readString();
        // readValue returns Object, so the cast restores the Long, and a null written by
        // writeValue comes back as null.
        this.insert_time = (Long) in.readValue(Long.class.getClassLoader());
        this.if_read = in.readString();
        this.report_id = in.readString();
        this.report_type = in.readString();
        this.information_id = in.readInt();
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling; newArray
     * returns an array of nulls for the caller to fill.
     */
    public static final Creator<HomeMsgInfo> CREATOR = new Creator<HomeMsgInfo>() {
        @Override
        public HomeMsgInfo createFromParcel(Parcel source) {
            return new HomeMsgInfo(source);
        }

        @Override
        public HomeMsgInfo[] newArray(int size) {
            return new HomeMsgInfo[size];
        }
    };

    public String getApt_id() {
        return apt_id;
    }

    public void setApt_id(String apt_id) {
        this.apt_id = apt_id;
    }
}
