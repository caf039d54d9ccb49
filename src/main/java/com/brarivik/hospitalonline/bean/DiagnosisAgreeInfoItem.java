/*
 * Holds one consent form of an examination order so it can pass between Android components as a
 * Parcelable. writeToParcel writes the four strings in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 检查订单的一份知情同意书: 类型、标题、正文、日期
 */
public class DiagnosisAgreeInfoItem implements Parcelable {
    private String type;
    private String title;
    private String text;
    private String date;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in exactly this order; moving one line here alone
        // would, for example, put the title into type on the receiving side.
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(date);
    }

    protected DiagnosisAgreeInfoItem(Parcel in) {
        type = in.readString();
        title = in.readString();
        text = in.readString();
        date = in.readString();
    }

    /**
     * The Android framework looks up this static CREATOR field to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<DiagnosisAgreeInfoItem> CREATOR = new Creator<DiagnosisAgreeInfoItem>() {
        @Override
        public DiagnosisAgreeInfoItem createFromParcel(Parcel source) {
            return new DiagnosisAgreeInfoItem(source);
        }

        @Override
        public DiagnosisAgreeInfoItem[] newArray(int size) {
            return new DiagnosisAgreeInfoItem[size];
        }
    };
}
