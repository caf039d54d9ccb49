/*
 * Summarises one saved check for a history list (save time, timestamp, key, upload status and
 * on-site check status) and carries it across Android components as a Parcelable.
 * FHSaveCheckHeartBean.getHistoryInfo builds instances through the four-argument constructor.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.brarivik.fh_module.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FHHistoryInfo implements Parcelable {
    //数据库保存 系统时间
    private long saveTime;
    //时间戳
    private int time;
    private String key;
    //上传状态
    private int status;
    //到院检测状态,0未到院检测，1已到院检测
    private int checkStatus;

    /**
     * Leaves key null, so callers that need it must call setKey afterwards; the Parcel round trip
     * only preserves what was set.
     */
    public FHHistoryInfo(long saveTime, int time, int status, int checkStatus) {
        this.saveTime = saveTime;
        this.time = time;
        this.status = status;
        this.checkStatus = checkStatus;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stream order is long, int, string, int, int. The Parcel constructor reads in exactly
        // this order, so both must change together.
        dest.writeLong(this.saveTime);
        dest.writeInt(this.time);
        dest.writeString(this.key);
        dest.writeInt(this.status);
        dest.writeInt(this.checkStatus);
    }

    public FHHistoryInfo() {
    }

    protected FHHistoryInfo(Parcel in) {
        this.saveTime = in.readLong();
        this.time = in.readInt();
        this.key = in.readString();
        this.status = in.readInt();
        this.checkStatus = in.readInt();
    }

    public static final Parcelable.Creator<FHHistoryInfo> CREATOR = new Parcelable.Creator<FHHistoryInfo>() {
        @Override
        public FHHistoryInfo createFromParcel(Parcel source) {
            return new FHHistoryInfo(source);
        }

        @Override
        public FHHistoryInfo[] newArray(int size) {
            return new FHHistoryInfo[size];
        }
    };
}
