/*
 * Parcelable record for one entry of the breathing-data list returned by getBreathInfo, so it can
 * be passed between Android components. writeToParcel and the Parcel constructor must handle the
 * eight fields in the same order with matching read and write calls. CREATOR is how Android
 * rebuilds the object. The int and long fields read as 0 when unset, while AHI is a boxed Float
 * that can stay null.
 */
package com.brarivik.breathe_module.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BreathListBean implements Parcelable {
    private String clearAirwayApneaCount;         //昨晚清醒呼吸暂停
    /**
     * Written with writeLong and read back with readLong in the second slot; no unit or range is
     * checked here.
     */
    private long date;
    private Float AHI;                            //苏醒呼吸暂停指数 次/小时
    private String averageCPAPDevicePressureLTE90;  //设定压力
    private int largeLeakMinutes;                 //未封面时间 分钟
    private int usageMinutes;                     //昨晚使用时间 分钟
    private int maskFixed;                        //未封面次数
    private String nightLeakMinutesPercent;       //昨晚漏气时间

    public String getClearAirwayApneaCount() {
        return clearAirwayApneaCount;
    }

    public void setClearAirwayApneaCount(String clearAirwayApneaCount) {
        this.clearAirwayApneaCount = clearAirwayApneaCount;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public Float getAHI() {
        return AHI;
    }

    public void setAHI(Float AHI) {
        this.AHI = AHI;
    }

    public String getAverageCPAPDevicePressureLTE90() {
        return averageCPAPDevicePressureLTE90;
    }

    public void setAverageCPAPDevicePressureLTE90(String averageCPAPDevicePressureLTE90) {
        this.averageCPAPDevicePressureLTE90 = averageCPAPDevicePressureLTE90;
    }

    public int getLargeLeakMinutes() {
        return largeLeakMinutes;
    }

    public void setLargeLeakMinutes(int largeLeakMinutes) {
        this.largeLeakMinutes = largeLeakMinutes;
    }

    public int getUsageMinutes() {
        return usageMinutes;
    }

    public void setUsageMinutes(int usageMinutes) {
        this.usageMinutes = usageMinutes;
    }

    public int getMaskFixed() {
        return maskFixed;
    }

    public void setMaskFixed(int maskFixed) {
        this.maskFixed = maskFixed;
    }

    public String getNightLeakMinutesPercent() {
        return nightLeakMinutesPercent;
    }

    public void setNightLeakMinutesPercent(String nightLeakMinutesPercent) {
        this.nightLeakMinutesPercent = nightLeakMinutesPercent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(clearAirwayApneaCount);
        parcel.writeLong(date);
        // writeValue tags the value with its type, so a null AHI can be written, where writeFloat
        // would fail when unboxing null.
        parcel.writeValue(AHI);
        parcel.writeString(averageCPAPDevicePressureLTE90);
        parcel.writeInt(largeLeakMinutes);
        parcel.writeInt(usageMinutes);
        parcel.writeInt(maskFixed);
        parcel.writeString(nightLeakMinutesPercent);

    }
    /**
     * Android finds this static field by name and uses it to recreate the object through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<BreathListBean> CREATOR = new Creator<BreathListBean>() {
        @Override
        public BreathListBean createFromParcel(Parcel source) {
            return new BreathListBean(source);
        }

        @Override
        public BreathListBean[] newArray(int size) {
            return new BreathListBean[size];
        }
    };
    /**
     * Leaves every field at its default so the object can be filled through setters.
     */
    public  BreathListBean() {
        super();
    }
    /**
     * Reads fields back in exactly the order writeToParcel wrote them. Adding, removing or moving
     * a field on one side only would shift every later read.
     */
    protected BreathListBean(Parcel in) {
        this.clearAirwayApneaCount = in.readString();
        this.date = in.readLong();
        // readValue returns the type-tagged value written above, so a null AHI comes back as null
        // and the cast succeeds.
        this.AHI = (Float) in.readValue(Float.class.getClassLoader());
        this.averageCPAPDevicePressureLTE90 = in.readString();
        this.largeLeakMinutes = in.readInt();
        this.usageMinutes = in.readInt();
        this.maskFixed = in.readInt();
        this.nightLeakMinutesPercent = in.readString();
    }
}
