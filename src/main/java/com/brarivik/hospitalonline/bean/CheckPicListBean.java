/*
 * Carries one picture entry so that it can pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same four fields in the same order,
 * because Parcel data carries no field names. CREATOR is the entry point Android uses to rebuild
 * instances.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的检查页面展示的图片数据
 */
public class CheckPicListBean implements Parcelable{
    private Long id;
    private String pic_img;
    private String pic_tag;
    private Long insert_time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPic_img() {
        return pic_img;
    }

    public void setPic_img(String pic_img) {
        this.pic_img = pic_img;
    }

    public String getPic_tag() {
        return pic_tag;
    }

    public void setPic_tag(String pic_tag) {
        this.pic_tag = pic_tag;
    }

    public Long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(Long insert_time) {
        this.insert_time = insert_time;
    }

    /**
     * Android looks up this static CREATOR field by name. createFromParcel hands the Parcel to the
     * protected constructor, and newArray only allocates an empty array.
     */
    public static final Parcelable.Creator<CheckPicListBean> CREATOR = new Parcelable.Creator<CheckPicListBean>() {
        public CheckPicListBean createFromParcel(Parcel source) {
            return new CheckPicListBean(source);
        }

        public CheckPicListBean[] newArray(int size) {
            return new CheckPicListBean[size];
        }
    };

    /**
     * Returning 0 declares that the Parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The fields are written in this order: id, pic_img, pic_tag, insert_time. writeValue is used
     * for the Long fields so that null values survive, which writeLong could not do.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.pic_img);
        dest.writeString(this.pic_tag);
        dest.writeValue(this.insert_time);
    }

    public CheckPicListBean() {

    }

    /**
     * The reads must follow the write order exactly; a mismatch would shift every later field.
     * readValue returns either the boxed Long or null, matching what writeValue stored.
     */
    protected CheckPicListBean(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.pic_img = in.readString();
        this.pic_tag = in.readString();
        this.insert_time = (Long) in.readValue(Long.class.getClassLoader());
    }
}
