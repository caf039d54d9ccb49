/*
 * Counts monitoring sample points and defines TimeData, the sample type the charts draw, which can
 * travel in a Parcel or through Java serialization. addBeat increments count until save() is
 * called; after that, further points are not counted. This class never changes beatTimes itself.
 */
package com.brarivik.fh_module.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 监护中的采样点累计: 每个点一个 TimeData; beatTimes 为手动记录的胎动次数。
 */
public class Listener {

    public int beatTimes;
    /** 已累计的采样点数 */
    public int count;

    /** 保存后不再累计 */
    public boolean saved;

    public void addBeat(TimeData data) {
        if (!saved) {
            // Only the number of points is tracked here.
            count++;
        }
    }

    /** 结束本次累计 */
    public void save() {
        saved = true;
    }

    /**
     * 一个采样点: 胎心, 宫缩, 胎动波形, 信号状态字节 (fhrSignal|afmFlag|fmFlag|tocoFlag),
     * 另两个状态值, 以及设备报告的胎动和宫缩复位标记。
     */
    public static class TimeData implements Parcelable, Serializable {
        public int heartRate;
        public int tocoWave;
        public int afmWave;
        public int status1;
        public int status2;
        public int beatZd;
        public int fmFlag;
        public int tocoFlag;

        /**
         * Six-value form for frames without device marks, so both flags start at 0.
         */
        public TimeData(int heartRate, int tocoWave, int afmWave, int status1, int status2, int beatZd) {
            this(heartRate, tocoWave, afmWave, status1, status2, beatZd, 0, 0);
        }

        public TimeData(int heartRate, int tocoWave, int afmWave, int status1, int status2, int beatZd,
                        int fmFlag, int tocoFlag) {
            this.heartRate = heartRate;
            this.tocoWave = tocoWave;
            this.afmWave = afmWave;
            this.status1 = status1;
            this.status2 = status2;
            this.beatZd = beatZd;
            this.fmFlag = fmFlag;
            this.tocoFlag = tocoFlag;
        }

        /**
         * Reads the eight ints in the exact order writeToParcel writes them; changing only one
         * side shifts every field.
         */
        protected TimeData(Parcel in) {
            this(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(),
                    in.readInt());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(heartRate);
            dest.writeInt(tocoWave);
            dest.writeInt(afmWave);
            dest.writeInt(status1);
            dest.writeInt(status2);
            dest.writeInt(beatZd);
            dest.writeInt(fmFlag);
            dest.writeInt(tocoFlag);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so there are no content flags.
            return 0;
        }

        /**
         * Required by Parcelable so Android can rebuild TimeData objects and arrays of them from a
         * Parcel.
         */
        public static final Creator<TimeData> CREATOR = new Creator<TimeData>() {
            @Override
            public TimeData createFromParcel(Parcel in) {
                return new TimeData(in);
            }

            @Override
            public TimeData[] newArray(int size) {
                return new TimeData[size];
            }
        };
    }
}
