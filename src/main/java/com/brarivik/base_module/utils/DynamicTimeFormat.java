/*
 * SimpleDateFormat whose format() picks the shape by comparing the date with the current time in
 * the default calendar. It then substitutes the formatted text into pattern with String.format, so
 * pattern needs exactly one %s.
 */
package com.brarivik.base_module.utils;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 刷新时间的显示: 今天只显示时分, 今年显示月日时分, 更早显示年月日; 结果填入 pattern 的 %s
 */
public class DynamicTimeFormat extends SimpleDateFormat {

    private final String pattern;

    public DynamicTimeFormat(String pattern) {
        super("yyyy-MM-dd HH:mm", Locale.CHINA);
        this.pattern = pattern;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String shape = "yyyy-MM-dd";
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // Same year and same day of year counts as today. Example: pattern "Updated %s" with
            // 09:05 earlier today gives "Updated 09:05"; the same time three days ago gives
            // "Updated 03-12 09:05".
            shape = now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR) ? "HH:mm" : "MM-dd HH:mm";
        }
        return toAppendTo.append(String.format(pattern, new SimpleDateFormat(shape, Locale.CHINA).format(date)));
    }
}
