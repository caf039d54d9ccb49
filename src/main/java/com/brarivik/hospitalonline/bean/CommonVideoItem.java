/*
 * Holds a video entry with title, video and picture strings, an int id and a nullable play_volume,
 * exposed through plain getters and setters. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, so the two stay paired.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonVideoItem implements Parcelable {
    private String title;
    private String video;
    private String picture;
    private int id;
    /**
     * Boxed Long rather than long, so it can be null; a null unboxed into a long would throw.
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.video);
        dest.writeString(this.picture);
        dest.writeInt(this.id);
        // writeValue writes a type marker before the value, unlike writeLong, so a null
        // play_volume comes back as null instead of breaking the read.
        dest.writeValue(this.play_volume);
    }

    public CommonVideoItem() {
    }

    protected CommonVideoItem(Parcel in) {
        this.title = in.readString();
        this.video = in.readString();
        this.picture = in.readString();
        this.id = in.readInt();
        // readValue returns Object; the cast matches the Long that writeValue stored, or leaves
        // null as null.
        this.play_volume = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CommonVideoItem> CREATOR = new Parcelable.Creator<CommonVideoItem>() {
        @Override
        public CommonVideoItem createFromParcel(Parcel source) {
            return new CommonVideoItem(source);
        }

        @Override
        public CommonVideoItem[] newArray(int size) {
            return new CommonVideoItem[size];
        }
    };
}
