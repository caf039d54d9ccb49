/*
 * Holds one user's paired before-meal and after-meal readings as three parallel arrays, plus high,
 * low and high_diff values, and turns the arrays into a list of records sorted by time. Data comes
 * in through the array setters or deserialisation. It leaves through getRecordLocalList, which
 * joins index i of times, before and after into one MealBeforeAfterRecord. The loop runs over the
 * length of times, so before and after need at least as many entries as times.
 */
package com.brarivik.bg_module.bean;

import android.os.Build;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * <pre>
 *     desc    : 饭前后餐实体类
 * </pre>
 */
public class BGModelUserRecordMealBeforeAfter implements Serializable {
    private static final long serialVersionUID = 5348704689463646809L;

    /**
     * The getters return these same array instances rather than copies, so a caller that changes
     * an element also changes this object.
     */
    private String[] times;
    private float[] before;
    private float[] after;
    /**
     * high, low and high_diff are only stored and returned; nothing in this class derives them
     * from the arrays.
     */
    private float high;
    private float low;
    private float high_diff;

    public BGModelUserRecordMealBeforeAfter() {
    }

    /**
     * Builds a fresh list on every call, so sorting it never reorders the stored arrays; a null or
     * empty times array gives an empty list.
     */
    public ArrayList<MealBeforeAfterRecord> getRecordLocalList() {
        ArrayList<MealBeforeAfterRecord> list = new ArrayList<>();
        if (times != null && times.length > 0) {
            for (int i = 0; i < times.length; i++) {
                list.add(new MealBeforeAfterRecord(times[i], before[i], after[i]));
            }
        }
        if (list.size() > 0){
            // Both branches sort the same way; List.sort exists only from API level 24 (N), so
            // older devices fall back to Collections.sort.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                list.sort(new Comparator<MealBeforeAfterRecord>() {
                    @Override
                    public int compare(MealBeforeAfterRecord mealBeforeAfterRecord2, MealBeforeAfterRecord mealBeforeAfterRecord1) {
                        if (mealBeforeAfterRecord2 == null) return -1;
                        if (mealBeforeAfterRecord1 == null) return 1;
                        // Sorts by time in ascending order of the raw strings, so "a" comes before
                        // "b". This follows real time order only when every time string has the
                        // same fixed-width layout. The null checks would put a null record first,
                        // though the loop above never adds one.
                        return mealBeforeAfterRecord2.getTime().compareTo(mealBeforeAfterRecord1.getTime());
                    }
                });
            }else {
                Collections.sort(list, new Comparator<MealBeforeAfterRecord>() {
                    @Override
                    public int compare(MealBeforeAfterRecord mealBeforeAfterRecord2, MealBeforeAfterRecord mealBeforeAfterRecord1) {
                        if (mealBeforeAfterRecord2 == null) return -1;
                        if (mealBeforeAfterRecord1 == null) return 1;
                        return mealBeforeAfterRecord2.getTime().compareTo(mealBeforeAfterRecord1.getTime());
                    }
                });
            }
        }
        return list;
    }

    public String[] getTimes() {
        return times;
    }

    public void setTimes(String[] times) {
        this.times = times;
    }

    public float[] getBefore() {
        return before;
    }

    public void setBefore(float[] before) {
        this.before = before;
    }

    public float[] getAfter() {
        return after;
    }

    public void setAfter(float[] after) {
        this.after = after;
    }

    public float getHigh() {
        return high;
    }

    public void setHigh(float high) {
        this.high = high;
    }

    public float getLow() {
        return low;
    }

    public void setLow(float low) {
        this.low = low;
    }

    public float getHigh_diff() {
        return high_diff;
    }

    public void setHigh_diff(float high_diff) {
        this.high_diff = high_diff;
    }

    @Override
    public String toString() {
        return "ModelUserXtRecordMealBeforeAfter{" +
                "times=" + Arrays.toString(times) +
                ", before=" + Arrays.toString(before) +
                ", after=" + Arrays.toString(after) +
                ", high=" + high +
                ", low=" + low +
                ", high_diff=" + high_diff +
                '}';
    }

    /**
     * Holds one row of the parallel arrays: entry i of times, before and after. Instances are
     * created by getRecordLocalList.
     */
    public static class MealBeforeAfterRecord {
        private String time;
        private float before;
        private float after;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public float getBefore() {
            return before;
        }

        public void setBefore(float before) {
            this.before = before;
        }

        public float getAfter() {
            return after;
        }

        public void setAfter(float after) {
            this.after = after;
        }

        public MealBeforeAfterRecord(String time, float before, float after) {
            this.time = time;
            this.before = before;
            this.after = after;
        }

        @Override
        public String toString() {
            return "MealBeforeAfterRecord{" +
                    "time='" + time + '\'' +
                    ", before=" + before +
                    ", after=" + after +
                    '}';
        }
    }
}
