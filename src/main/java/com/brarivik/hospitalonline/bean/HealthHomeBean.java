/*
 * Parcelable container for a home-screen payload of three lists: recently watched videos, category
 * items and recommended videos. writeToParcel and the protected Parcel constructor must handle the
 * lists in the same order, because a Parcel is read back by position. The static CREATOR is what
 * the Android framework uses to rebuild the object from a Parcel.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HealthHomeBean implements Parcelable {

    private List<HealthVideo> recently_list;
    private List<ClassifyItemBean> type_list;
    private List<HealthVideo> recommend_list;

    public List<HealthVideo> getRecently_list() {
        return recently_list;
    }

    public void setRecently_list(List<HealthVideo> recently_list) {
        this.recently_list = recently_list;
    }

    public List<ClassifyItemBean> getType_list() {
        return type_list;
    }

    public void setType_list(List<ClassifyItemBean> type_list) {
        this.type_list = type_list;
    }

    public List<HealthVideo> getRecommend_list() {
        return recommend_list;
    }

    public void setRecommend_list(List<HealthVideo> recommend_list) {
        this.recommend_list = recommend_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order recently_list, type_list, recommend_list must match the read order in
        // the Parcel constructor. A null list is written as a -1 length marker and is read back as
        // null rather than an empty list.
        dest.writeTypedList(this.recently_list);
        dest.writeTypedList(this.type_list);
        dest.writeTypedList(this.recommend_list);
    }

    public HealthHomeBean() {
    }

    protected HealthHomeBean(Parcel in) {
        // Both video lists are rebuilt with HealthVideo.CREATOR, and type_list uses
        // ClassifyItemBean.CREATOR. Swapping any of these three reads would decode the data with
        // the wrong creator.
        this.recently_list = in.createTypedArrayList(HealthVideo.CREATOR);
        this.type_list = in.createTypedArrayList(ClassifyItemBean.CREATOR);
        this.recommend_list = in.createTypedArrayList(HealthVideo.CREATOR);
    }

    /**
     * The Android framework uses this field to unparcel instances; newArray allocates an array of
     * the requested size with all entries null.
     */
    public static final Parcelable.Creator<HealthHomeBean> CREATOR = new Parcelable.Creator<HealthHomeBean>() {
        @Override
        public HealthHomeBean createFromParcel(Parcel source) {
            return new HealthHomeBean(source);
        }

        @Override
        public HealthHomeBean[] newArray(int size) {
            return new HealthHomeBean[size];
        }
    };
}
