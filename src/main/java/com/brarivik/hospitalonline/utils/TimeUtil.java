package com.brarivik.hospitalonline.utils;

/**
 * 问诊倒计时的时间换算
 */
public class TimeUtil {

    private TimeUtil() {
    }

    /**
     * 秒转毫秒
     */
    public static long getMillsTime(long seconds) {
        return seconds * 1000L;
    }

    /**
     * 剩余时间 (毫秒) 显示为 "HH:mm:ss", 小时不超过问诊时长 timeType (小时)
     */
    public static String getElapseTimeForShow(int timeType, long millis) {
        long seconds = Math.max(0, millis / 1000);
        long hours = Math.min(seconds / 3600, timeType);
        return String.format(java.util.Locale.CHINA, "%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
    }
}
