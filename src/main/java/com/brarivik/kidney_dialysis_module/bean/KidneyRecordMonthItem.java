/*
 * Summary of one day in the month list returned by getDialysisList. It holds the day's date
 * strings, the record count and the insert type. It implements Parcelable so it can travel in an
 * Intent or Bundle. writeToParcel and the Parcel constructor must process the same fields in the
 * same order, because a Parcel stores values by position and not by name.
 */
package com.brarivik.kidney_dialysis_module.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：日期历史
 */

public class KidneyRecordMonthItem implements Parcelable{
    /**
     * Stored as the string "1" or "2", not an int, so comparisons use equals.
     */
    private String insert_type;/*1.后台导入 2.手动插入*/
    private String months;/* yyyy-MM     例如2017-10  */
    private String date_str;/*yyyy-MM-dd 例如09-25*/
    private String date;/*本地对接int时间戳*/
    /**
     * Number of records on that day. It defaults to 0 when absent.
     */
    private int record_count;/*当天记录数*/

    public String getInsert_type() {
        return insert_type;
    }

    public void setInsert_type(String insert_type) {
        this.insert_type = insert_type;
    }

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public String getDate_str() {
        return date_str;
    }

    public void setDate_str(String date_str) {
        this.date_str = date_str;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getRecord_count() {
        return record_count;
    }

    public void setRecord_count(int record_count) {
        this.record_count = record_count;
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public KidneyRecordMonthItem() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is date, record_count, date_str, months, insert_type, which differs from
        // the declaration order. Changing it without changing the reader would make readInt
        // consume string data and shift every later field.
        dest.writeString(this.date);
        dest.writeInt(this.record_count);
        dest.writeString(this.date_str);
        dest.writeString(this.months);
        dest.writeString(this.insert_type);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected KidneyRecordMonthItem(Parcel in) {
        this.date = in.readString();
        this.record_count = in.readInt();
        this.date_str = in.readString();
        this.months = in.readString();
        this.insert_type = in.readString();
    }

    /**
     * The framework finds this by reflection, so it must stay public static final and be named
     * CREATOR.
     */
    public static final Parcelable.Creator<KidneyRecordMonthItem> CREATOR = new Parcelable.Creator<KidneyRecordMonthItem>() {
        @Override
        public KidneyRecordMonthItem createFromParcel(Parcel source) {
            return new KidneyRecordMonthItem(source);
        }

        @Override
        public KidneyRecordMonthItem[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new KidneyRecordMonthItem[size];
        }
    };
}
