/*
 * Message link target with no public constructor and no setters, so its values come from the JSON
 * reply or from a Parcel through CREATOR.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a message leads: a target type (e.g. "appointment") and the id of the target.
 */
public class ToLinkBean implements Parcelable {
    private String type;
    private String id;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Type is written before id, and the Parcel constructor must read them in that same order.
        dest.writeString(type);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ToLinkBean(Parcel in) {
        type = in.readString();
        id = in.readString();
    }

    public static final Creator<ToLinkBean> CREATOR = new Creator<ToLinkBean>() {
        @Override
        public ToLinkBean createFromParcel(Parcel source) {
            return new ToLinkBean(source);
        }

        @Override
        public ToLinkBean[] newArray(int size) {
            return new ToLinkBean[size];
        }
    };
}
