/*
 * Parcelable record for one health video: cover picture, play address, title, id and a nullable
 * play count. writeToParcel and the protected constructor use the same five-value order. The play
 * count is a boxed Long, handled with writeValue and readValue so that null survives the round
 * trip.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthVideo implements Parcelable {
    /**
     * 视频封面
     */
    private String picture;
    /**
     * 视频播放地址
     */
    private String video;
    /**
     * 视频名称
     */

    private String title;
    /**
     * 视频id
     */

    private int id;
    /**
     * 播放量
     */

    private Long play_volume;

    /**
     * play_volume is a boxed Long and may be null; unboxing it into a long without checking would
     * throw a NullPointerException.
     */
    public Long getPlay_volume() {
        return play_volume;
    }

    public void setPlay_volume(Long play_volume) {
        this.play_volume = play_volume;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public HealthVideo() {
    }

    /**
     * The write order picture, video, title, id, play_volume must match the read order in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.picture);
        dest.writeString(this.video);
        dest.writeString(this.title);
        dest.writeInt(this.id);
        // writeValue writes a type tag before the value, so a null play count is stored as a null
        // tag instead of failing as writeLong would.
        dest.writeValue(this.play_volume);
    }

    protected HealthVideo(Parcel in) {
        this.picture = in.readString();
        this.video = in.readString();
        this.title = in.readString();
        this.id = in.readInt();
        // readValue returns null for a null tag, otherwise a Long, which is why the cast is to
        // Long and not to long.
        this.play_volume = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * The Android framework uses this field, and HealthHomeBean uses it to rebuild its video
     * lists.
     */
    public static final Creator<HealthVideo> CREATOR = new Creator<HealthVideo>() {
        @Override
        public HealthVideo createFromParcel(Parcel source) {
            return new HealthVideo(source);
        }

        @Override
        public HealthVideo[] newArray(int size) {
            return new HealthVideo[size];
        }
    };
}
