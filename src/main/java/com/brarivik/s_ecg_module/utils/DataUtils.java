/*
 * Converts device bytes to integers and strips numeric strings to their integer part.
 */
package com.brarivik.s_ecg_module.utils;

/**
 * 设备数据与显示数值的换算
 */
public class DataUtils {

    /**
     * 两个字节（高位在前）合成一个数
     * @param signed true 时按 16 位有符号数
     */
    public static int covert(byte high, byte low, boolean signed) {
        int v = ((high & 0xFF) << 8) | (low & 0xFF);
        // For high 0xFF and low 0xFE, v is 65534; signed, the short cast turns it into -2.
        return signed ? (short) v : v;
    }

    /**
     * 数值字符串的整数部分，例如 "72.6" 为 "72"；非数值为 "0"
     */
    public static String getInteger(String value) {
        try {
            // The int cast truncates toward zero, so "-3.9" gives "-3"; a null value lands in the
            // catch through trim().
            return String.valueOf((int) Double.parseDouble(value.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return "0";
        }
    }
}
