/*
 * Bundles a reminder's id string, trigger time and title so it can be passed between Android
 * components as a Parcelable.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class LocalAlarm implements Parcelable {
    private String ids;//医嘱ID
    private Calendar remindTime;//提醒时间
    private String remindContent;//提醒标题

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    /**
     * Returns the stored Calendar itself, so changing it through this reference also changes the
     * alarm's time.
     */
    public Calendar getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(Calendar remindTime) {
        this.remindTime = remindTime;
    }

    public String getRemindContent() {
        return remindContent;
    }

    public void setRemindContent(String remindContent) {
        this.remindContent = remindContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.ids);
        // Calendar is Serializable, so it goes through writeSerializable. The fields are written
        // as id, time, content, and the Parcel constructor must read them back in that order.
        parcel.writeSerializable(this.remindTime);
        parcel.writeString(this.remindContent);
    }

    public LocalAlarm() {
    }

    protected LocalAlarm(Parcel in) {
        this.ids = in.readString();
        // The cast matches the type written above, because readSerializable returns Object.
        this.remindTime = (Calendar) in.readSerializable();
        this.remindContent = in.readString();
    }

    public static final Creator<LocalAlarm> CREATOR = new Creator<LocalAlarm>() {
        @Override
        public LocalAlarm createFromParcel(Parcel source) {
            return new LocalAlarm(source);
        }

        @Override
        public LocalAlarm[] newArray(int size) {
            return new LocalAlarm[size];
        }
    };
}
