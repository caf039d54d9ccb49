package com.brarivik.breathe_module.util;

import com.brarivik.base_module.utils.ToolsTimeFormat;

import java.util.Date;
import java.util.Locale;

/**
 * 呼吸模块的日期与时长换算: 星期, 相隔天数的日期 (yyyy-MM-dd), 分钟转小时。
 */
public class BreatheUtils {

    /**
     * yyyy-MM-dd 的日期是星期几; 无法解析时为空串
     */
    public static String getWeek(String date) {
        Date d = ToolsTimeFormat.convertStringToDate("yyyy-MM-dd", date);
        return d == null ? "" : ToolsTimeFormat.getWeek(d);
    }

    /**
     * time 所在日加上 days 天 (负数为之前) 的日期, yyyy-MM-dd
     */
    public static String getOldDate(int days, long time) {
        return ToolsTimeFormat.calculationDay(new Date(time), days);
    }

    /**
     * 分钟数换成小时, 保留一位小数: 450 -> "7.5"
     */
    public static String miunteToHouser(int minutes) {
        return String.format(Locale.CHINA, "%.1f", minutes / 60f);
    }

    /**
     * 分钟数换成 "X小时Y分钟"
     */
    public static String minuteToString(int minutes) {
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }
}
