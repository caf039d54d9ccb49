/*
 * Holds one video item: title, video and picture strings, an int id and a play count. It
 * implements Parcelable; writeToParcel and the Parcel constructor handle the five fields in the
 * same order, and CREATOR rebuilds items from a Parcel.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RecentlyItemBean implements Parcelable {

    private String title;
    private String video;
    private String picture;
    private int id;
    /**
     * Boxed Long so a missing count can stay null instead of reading as 0.
     */
    private Long play_volume;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getPlay_volume() {
        return play_volume;
    }

    public void setPlay_volume(Long play_volume) {
        this.play_volume = play_volume;
    }

    public RecentlyItemBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.video);
        dest.writeString(this.picture);
        dest.writeInt(this.id);
        // writeValue records a type tag before the value, so a null count survives the round trip.
        dest.writeValue(this.play_volume);
    }

    /**
     * Must read in the order writeToParcel wrote: three strings, an int, then the tagged value.
     */
    protected RecentlyItemBean(Parcel in) {
        this.title = in.readString();
        this.video = in.readString();
        this.picture = in.readString();
        this.id = in.readInt();
        // readValue returns Object; the cast to Long holds because only a Long or null was
        // written.
        this.play_volume = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<RecentlyItemBean> CREATOR = new Parcelable.Creator<RecentlyItemBean>() {
        @Override
        public RecentlyItemBean createFromParcel(Parcel source) {
            return new RecentlyItemBean(source);
        }

        @Override
        public RecentlyItemBean[] newArray(int size) {
            return new RecentlyItemBean[size];
        }
    };
}
