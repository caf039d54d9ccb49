package com.brarivik.hospitalonline.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateStringUtils {

    /**
     * 毫秒时间按 pattern (如 "yyyy-MM-dd HH:mm") 格式化
     */
    public static String getDateString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
