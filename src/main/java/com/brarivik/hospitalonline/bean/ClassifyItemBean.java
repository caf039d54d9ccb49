/*
 * Makes a video category item Parcelable, with its three fields written and read back in the same
 * order.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 在线视频分类
 *
 */
public class ClassifyItemBean implements Parcelable{
    private int vodeo_type;
    private String picture;
    private String type_name;

    public int getVodeo_type() {
        return vodeo_type;
    }

    public void setVodeo_type(int vodeo_type) {
        this.vodeo_type = vodeo_type;
    }


    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public static final Parcelable.Creator<ClassifyItemBean> CREATOR = new Parcelable.Creator<ClassifyItemBean>() {
        public ClassifyItemBean createFromParcel(Parcel source) {
            return new ClassifyItemBean(source);
        }

        public ClassifyItemBean[] newArray(int size) {
            return new ClassifyItemBean[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * The field order is vodeo_type, picture, type_name, and the Parcel constructor must read in
     * this same order. vodeo_type is a primitive written with writeInt, so it comes back as 0 when
     * it was never set.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.vodeo_type);
        dest.writeString(this.picture);
        dest.writeString(this.type_name);
    }

    public ClassifyItemBean() {
    }

    /**
     * readInt and readString follow the write order exactly; reordering either side would give
     * fields the wrong values.
     */
    protected ClassifyItemBean(Parcel in) {
        this.vodeo_type = in.readInt();
        this.picture = in.readString();
        this.type_name = in.readString();
    }
}
