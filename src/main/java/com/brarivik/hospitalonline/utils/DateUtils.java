/*
 * Date helpers for display: checking whether a timestamp falls on the current day, formatting a
 * chat time as HH:mm for today or MM-dd otherwise, turning a millisecond span into hours, minutes
 * and seconds text, shifting a Date by whole days, and splitting a month into week ranges.
 * getMessageTime relies on isToday to pick its format, and getMonthWeekDay parses and formats
 * through DateStringUtils. Every Calendar comes from Calendar.getInstance, so results follow the
 * device's default time zone and locale.
 */
package com.brarivik.hospitalonline.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {

    /**
     * True only when both the year and the day-of-year match the present moment, so the same
     * calendar day in another year gives false.
     */
    public static boolean isToday(long time) {
        boolean ret = false;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(System.currentTimeMillis()));
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTime(new Date(time));
        if (timeCal.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            if (timeCal.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR) == 0) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }


    public static String getMessageTime(long chatTime) {
        Date d = new Date(chatTime);
        StringBuilder sb = new StringBuilder();
        if (isToday(chatTime)) {
            // The Date getters read in the default time zone, as isToday does, and each field is
            // zero-padded to two digits, so 9:05 gives 09:05.
            int hours = d.getHours();
            int minutes = d.getMinutes();
            if (hours < 10)
                sb.append("0").append(hours).append(":");
            else
                sb.append(hours).append(":");
            if (minutes < 10)
                sb.append("0").append(minutes);
            else
                sb.append(minutes);

        } else {
            // Date months are zero-based, hence the +1; month index 2 with day 7 yields 03-07.
            int month = d.getMonth() + 1;
            int date = d.getDate();
            if (month < 10)
                sb.append("0").append(month).append("-");
            else
                sb.append(month).append("-");
            if (date < 10)
                sb.append("0").append(date);
            else
                sb.append(date);
        }

        return sb.toString();
    }

    /**
     * 转化毫秒数为xx小时xx分xx秒
     */
    public static String getElapseTimeForShow(int elapse) {
        StringBuilder sb = new StringBuilder();
        // Spans under one second, including zero and negatives, are raised to 1 second; 3725000 ms
        // gives 3725 s, shown as 1小时2分5秒, and zero parts are left out, so 3600000 gives 1小时.
        int second = ((elapse / 1000) < 1) ? 1 : elapse / 1000;
        int hours = second / 3600;
        if (hours != 0) {
            sb.append(hours).append("小时");
        }
        int minutes = (second - hours * 3600) / 60;
        if (minutes != 0) {
            sb.append(minutes).append("分");
        }
        int seconds = second % 60;
        if (seconds != 0) {
            sb.append(seconds).append("秒");
        }
        return sb.toString();
    }

    /**
     * 获取前一天时间
     */
    public static Date getYesterday(Date begin) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(begin);
        calendar.add(Calendar.DATE, -1);//把日期往前移动一天
        begin = calendar.getTime();
        return begin;
    }

    public static Date getToday(Date begin) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(begin);
        // Adding zero days leaves the instant unchanged, so the result is a Date for the same time
        // as the input.
        calendar.add(Calendar.DATE, 0);
        begin = calendar.getTime();
        return begin;
    }

    /**
     * 获取明天时间
     */
    public static Date getNextday(Date begin) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(begin);
        calendar.add(Calendar.DATE, 1);//把日期往后增加一天
        begin = calendar.getTime(); //这个时间就是日期往后推一天的结果
        return begin;
    }

    /**
     * 按月叠加的JAVA日历实现：
     * 列出某月的周的从周第一天至周最后天
     * 列出包含某月第一天第最后一天所在周，其周第一天与周最后一天列表
     */
    public static List<String[]> getMonthWeekDay(String month) {
        // 设置当前时间为日历参考
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());

        // 设置月份日历初始对象为需要统计的月份
        Calendar monthRef = Calendar.getInstance();
        monthRef.setTime(DateStringUtils.getDate(month, "yyyy-MM"));

        // 月份首天的星期序号：周一为1，周二至周六为2-6，周日为7
        int week = monthRef.get(Calendar.DAY_OF_WEEK) - 1;
        if (week == 0) {
            week = 7;
        }

        // 决定需要统计的月的天数，若为当前月份则为今天的天数数据，若为历史月份则为该月的总天数。
        int monthDays = 0;
        if (
            today.get(Calendar.YEAR) == monthRef.get(Calendar.YEAR) &&
                today.get(Calendar.MONTH) == monthRef.get(Calendar.MONTH)
        ) {
            monthDays = today.get(Calendar.DATE);
        } else {
            monthDays = monthRef.getActualMaximum(Calendar.DATE);
        }

        // 记数将从指定月份的第一天开始循环统计
        List<String[]> dates = new ArrayList<>();
        String[] weekDays = null;
        // week holds the weekday of day i, from 1 for Monday to 7 for Sunday. A pair opens on day
        // 1 or a Monday and closes on a Sunday or the last counted day. For a month starting on a
        // Wednesday (week 3), day 5 is the Sunday, giving day 1 to day 5, then day 6 to day 12,
        // and so on.
        for (int i = 1; i <= monthDays; i++) {
            monthRef.set(Calendar.DATE, i);
            // 每当周第一天记录一个周的起始
            if (1 == i || 1 == week) {
                weekDays = new String[2];
                weekDays[0] = DateStringUtils.getDateString(monthRef.getTimeInMillis(), "yyyy-MM-dd");
            }
            // 周日或者月最后一天记录周的结束日期并将该周起始及结束放入列表，
            if (week == 7 || i == monthDays) {
                weekDays[1] = DateStringUtils.getDateString(monthRef.getTimeInMillis(), "yyyy-MM-dd");
                dates.add(weekDays);
                week = 0; // 每一周内天数重新为1
            }

            week++; // 每经过一天累积的记数
        }
        // Each element is a two-item array of yyyy-MM-dd start and end dates; for the current
        // month the last pair ends today rather than at month end.
        return dates;
    }
}
