/*
 * Parcelable summary of a report over a date range, returned by getReport and carried between
 * Android components. It holds scalar usage totals, averages, day counts and percentages, plus
 * three per-entry lists of usage minutes, mask_fixed counts and AHI values. writeToParcel and the
 * Parcel constructor must handle all nineteen fields in one fixed order. Ints and longs use their
 * own calls, and the lists go through writeList and readList. Every scalar is a primitive, so an
 * absent value becomes 0.
 */
package com.brarivik.breathe_module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReportDetailBean implements Parcelable {
    private int usage_days_more_four;  //使用时间大于4的天数     名称：大于4小时天数
    private int usage_percent;         //使用率               名称：大于4小时占比
    private long start_date;           //开始日期
    /**
     * The minute fields from here on are plain ints, stored as given with no unit conversion or
     * range check.
     */
    private int  total_usage_minutes;
    private int average_usage_minutes;
    private int average_usage_minutes_all;
    /**
     * Percent fields are whole-number ints, and nothing here derives them from the day counts or
     * checks them against 0 to 100. For example, 12 days out of 30 would have to arrive already as
     * 40, because the class never divides.
     */
    private int usage_days_more_four_percent;
    private int total_blower_minutes;
    private int min_usage_minutes;
    private int usage_days_more_six;
    private int unUsage_days;
    private int max_usage_minutes;
    private int usage_days_more_six_percent;
    /**
     * Pairs with start_date to bound the report period. The two are independent longs, and no
     * order between them is enforced.
     */
    private long end_date;
    private int usage_days;
    private int usage_days_less_four_percent;
    /**
     * Nothing ties the sizes of the three lists together, so indexing them in parallel relies on
     * the server sending lists of equal length.
     */
    private List<Integer> usage_minutes_list;
    private List<Integer> mask_fixed_list;
    /**
     * Holds boxed Float elements, unlike the two Integer lists above.
     */
    private List<Float> AHI_list;

    public int getUsage_days_more_four() {
        return usage_days_more_four;
    }

    public void setUsage_days_more_four(int usage_days_more_four) {
        this.usage_days_more_four = usage_days_more_four;
    }

    public int getUsage_percent() {
        return usage_percent;
    }

    public void setUsage_percent(int usage_percent) {
        this.usage_percent = usage_percent;
    }

    public long getStart_date() {
        return start_date;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public int getTotal_usage_minutes() {
        return total_usage_minutes;
    }

    public void setTotal_usage_minutes(int total_usage_minutes) {
        this.total_usage_minutes = total_usage_minutes;
    }

    public int getAverage_usage_minutes() {
        return average_usage_minutes;
    }

    public void setAverage_usage_minutes(int average_usage_minutes) {
        this.average_usage_minutes = average_usage_minutes;
    }

    public int getAverage_usage_minutes_all() {
        return average_usage_minutes_all;
    }

    public void setAverage_usage_minutes_all(int average_usage_minutes_all) {
        this.average_usage_minutes_all = average_usage_minutes_all;
    }

    public int getUsage_days_more_four_percent() {
        return usage_days_more_four_percent;
    }

    public void setUsage_days_more_four_percent(int usage_days_more_four_percent) {
        this.usage_days_more_four_percent = usage_days_more_four_percent;
    }

    public int getTotal_blower_minutes() {
        return total_blower_minutes;
    }

    public void setTotal_blower_minutes(int total_blower_minutes) {
        this.total_blower_minutes = total_blower_minutes;
    }

    public int getMin_usage_minutes() {
        return min_usage_minutes;
    }

    public void setMin_usage_minutes(int min_usage_minutes) {
        this.min_usage_minutes = min_usage_minutes;
    }

    public int getUsage_days_more_six() {
        return usage_days_more_six;
    }

    public void setUsage_days_more_six(int usage_days_more_six) {
        this.usage_days_more_six = usage_days_more_six;
    }

    public int getUnUsage_days() {
        return unUsage_days;
    }

    public void setUnUsage_days(int unUsage_days) {
        this.unUsage_days = unUsage_days;
    }

    public int getMax_usage_minutes() {
        return max_usage_minutes;
    }

    public void setMax_usage_minutes(int max_usage_minutes) {
        this.max_usage_minutes = max_usage_minutes;
    }

    public int getUsage_days_more_six_percent() {
        return usage_days_more_six_percent;
    }

    public void setUsage_days_more_six_percent(int usage_days_more_six_percent) {
        this.usage_days_more_six_percent = usage_days_more_six_percent;
    }

    public long getEnd_date() {
        return end_date;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public int getUsage_days() {
        return usage_days;
    }

    public void setUsage_days(int usage_days) {
        this.usage_days = usage_days;
    }

    public int getUsage_days_less_four_percent() {
        return usage_days_less_four_percent;
    }

    public void setUsage_days_less_four_percent(int usage_days_less_four_percent) {
        this.usage_days_less_four_percent = usage_days_less_four_percent;
    }

    public List<Integer> getUsage_minutes_list() {
        return usage_minutes_list;
    }

    public void setUsage_minutes_list(List<Integer> usage_minutes_list) {
        this.usage_minutes_list = usage_minutes_list;
    }

    public List<Integer> getMask_fixed_list() {
        return mask_fixed_list;
    }

    public void setMask_fixed_list(List<Integer> mask_fixed_list) {
        this.mask_fixed_list = mask_fixed_list;
    }

    public List<Float> getAHI_list() {
        return AHI_list;
    }

    public void setAHI_list(List<Float> AHI_list) {
        this.AHI_list = AHI_list;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the parcel layout. The constructor below reads the same nineteen
        // slots in the same sequence, with the two longs at positions three and fourteen.
        parcel.writeInt(usage_days_more_four);
        parcel.writeInt(usage_percent);
        parcel.writeLong(start_date);
        parcel.writeInt(total_usage_minutes);
        parcel.writeInt(average_usage_minutes);
        parcel.writeInt(average_usage_minutes_all);
        parcel.writeInt(usage_days_more_four_percent);
        parcel.writeInt(total_blower_minutes);
        parcel.writeInt(min_usage_minutes);
        parcel.writeInt(usage_days_more_six);
        parcel.writeInt(unUsage_days);
        parcel.writeInt(max_usage_minutes);
        parcel.writeInt(usage_days_more_six_percent);
        parcel.writeLong(end_date);
        parcel.writeInt(usage_days);
        parcel.writeInt(usage_days_less_four_percent);
        // writeList tags each element with its type, so Integer and Float elements can be restored
        // as their own types.
        parcel.writeList(usage_minutes_list);
        parcel.writeList(mask_fixed_list);
        parcel.writeList(AHI_list);

    }
    /**
     * Static CREATOR that Android finds by name, both to rebuild the object through the protected
     * Parcel constructor and to allocate typed arrays.
     */
    public static final Parcelable.Creator<ReportDetailBean> CREATOR = new Parcelable.Creator<ReportDetailBean>() {
        @Override
        public ReportDetailBean createFromParcel(Parcel source) {
            return new ReportDetailBean(source);
        }

        @Override
        public ReportDetailBean[] newArray(int size) {
            return new ReportDetailBean[size];
        }
    };
    /**
     * Empty constructor for building instances through setters; every list field stays null until
     * it is set.
     */
    public  ReportDetailBean() {
        super();
    }
    /**
     * Mirrors writeToParcel. A field inserted or moved on only one side would shift every later
     * read and corrupt the rest of the object.
     */
    protected ReportDetailBean(Parcel in) {
        this.usage_days_more_four = in.readInt();
        this.usage_percent = in.readInt();
        this.start_date = in.readLong();
        this.total_usage_minutes = in.readInt();
        this.average_usage_minutes = in.readInt();
        this.average_usage_minutes_all= in.readInt();
        this.usage_days_more_four_percent = in.readInt();
        this.total_blower_minutes = in.readInt();
        this.min_usage_minutes = in.readInt();
        this.usage_days_more_six = in.readInt();
        this.unUsage_days = in.readInt();
        this.max_usage_minutes = in.readInt();
        this.usage_days_more_six_percent = in.readInt();
        this.end_date = in.readLong();
        this.usage_days = in.readInt();
        this.usage_days_less_four_percent = in.readInt();
        // Each list is created here and then filled in place by readList, so unparceling does not
        // leave these fields null.
        this.usage_minutes_list = new ArrayList<>();
        in.readList(usage_minutes_list, Integer.class.getClassLoader());
        this.mask_fixed_list = new ArrayList<>();
        in.readList(mask_fixed_list, Integer.class.getClassLoader());
        this.AHI_list = new ArrayList<>();
        // readList restores each element with the type recorded by writeList, so AHI_list gets
        // back the Float values that were written.
        in.readList(AHI_list, Integer.class.getClassLoader());
    }

}
