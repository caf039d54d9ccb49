/*
 * Version update details returned by the upgrade check, carried in an Intent or Bundle through
 * Parcelable; after parsing or unparceling, the fields are only read.
 */
package com.brarivik.hospitalonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本更新信息. version_type "0" 可选更新, "1" 强制更新
 */
public class Upgrade implements Parcelable {
    /**
     * A string, so comparing it with the installed version needs an explicit numeric parse; a
     * string comparison would put "10" before "9".
     */
    private String version_code;
    private String version_type;
    private String description;
    private String download_url;

    public String getVersion_code() {
        return version_code;
    }

    public String getVersion_type() {
        return version_type;
    }

    public String getDescription() {
        return description;
    }

    public String getDownload_url() {
        return download_url;
    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them.
     */
    protected Upgrade(Parcel in) {
        version_code = in.readString();
        version_type = in.readString();
        description = in.readString();
        download_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version_code);
        dest.writeString(version_type);
        dest.writeString(description);
        dest.writeString(download_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Upgrade> CREATOR = new Creator<Upgrade>() {
        @Override
        public Upgrade createFromParcel(Parcel in) {
            return new Upgrade(in);
        }

        @Override
        public Upgrade[] newArray(int size) {
            return new Upgrade[size];
        }
    };
}
