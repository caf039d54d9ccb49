/*
 * Formats and parses dates with SimpleDateFormat in the default locale. Shifted days and period
 * starts are computed on a Calendar in the default time zone and returned as yyyy-MM-dd. Each call
 * builds its own formatter and Calendar, so calls share no state.
 */
package com.brarivik.base_module.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时间的格式化和区间起点 (区间起点都以 yyyy-MM-dd 返回)
 */
public class ToolsTimeFormat {
    private static final String DAY = "yyyy-MM-dd";
    /**
     * Indexed by DAY_OF_WEEK - 1: Sunday is 1 and maps to 0.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String convertDateToString(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** 文字不合格式时为 null */
    public static Date convertStringToDate(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String getTimeString(String pattern, long millis) {
        return convertDateToString(pattern, new Date(millis));
    }

    public static String getNowTimeString(String pattern) {
        return convertDateToString(pattern, new Date());
    }

    public static String getWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 秒数为 时:分:秒, 如 3725 为 01:02:05 */
    public static String secToTime(int seconds) {
        // Hours are not capped at 24: 90000 gives 25:00:00.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static String getToday(Date date) {
        return convertDateToString(DAY, date);
    }

    /** date 加 days 天 (负数为之前) */
    public static String calculationDay(Date date, int days) {
        // Calendar.add carries into the month and year, so 31 January plus 1 gives 1 February.
        return shifted(date, Calendar.DAY_OF_MONTH, days);
    }

    public static String getBeforeWeekDay(Date date) {
        return shifted(date, Calendar.DAY_OF_MONTH, -7);
    }

    public static String getBeforeMonthDay(Date date) {
        // Calendar.add clamps the day to the target month, so 31 March 2023 gives 2023-02-28.
        return shifted(date, Calendar.MONTH, -1);
    }

    public static String getBeforeYearDay(Date date) {
        return shifted(date, Calendar.YEAR, -1);
    }

    /** 本周一 */
    public static String getThisWeekDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Days back to Monday. DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so Monday (2) gives
        // 0, Wednesday (4) gives 2 and Sunday (1) gives 6; Sunday is the last day of its week.
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -back);
        return convertDateToString(DAY, c.getTime());
    }

    public static String getThisMonthDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return convertDateToString(DAY, c.getTime());
    }

    public static String getThisYearDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Day 1 of the year; the time of day is kept, but the yyyy-MM-dd output drops it.
        c.set(Calendar.DAY_OF_YEAR, 1);
        return convertDateToString(DAY, c.getTime());
    }

    /**
     * Shared by the shifting methods: adds amount to one field, then keeps only the date in the
     * output.
     */
    private static String shifted(Date date, int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(field, amount);
        return convertDateToString(DAY, c.getTime());
    }
}
