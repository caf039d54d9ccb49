/*
 * Converts small integers to Chinese numerals.
 */
package com.brarivik.hospitalonline.utils;

/**
 * 数字转换
 */
public class NumberUtil {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * 0-99 的整数转为中文数字, 如 1 "一", 10 "十", 12 "十二", 25 "二十五"
     */
    public static String int2chineseNum(int num) {
        if (num < 10) return DIGITS[num];
        int tens = num / 10, ones = num % 10;
        // A leading one is dropped before 十 and a zero ones digit is left out: 11 gives 十一 and 30
        // gives 三十.
        return (tens == 1 ? "" : DIGITS[tens]) + "十" + (ones == 0 ? "" : DIGITS[ones]);
    }
}
