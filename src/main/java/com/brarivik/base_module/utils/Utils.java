/*
 * Small parsers and formatters that fall back to a value instead of throwing.
 */
package com.brarivik.base_module.utils;

import java.util.Locale;

/**
 * 数字与时长的小工具
 */
public class Utils {
    /** 文字转小数, 不是数字时为 0 */
    public static float str2Float(String text) {
        // Whitespace is trimmed; null, empty or non-numeric text gives 0.
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0f;
        }
    }

    /** 毫秒为 分:秒, 如 65000 为 01:05 */
    public static String convertMsToMinutes(long ms) {
        long seconds = ms / 1000;
        // The remainder under a second is dropped and minutes are not capped: 3600000 ms gives
        // 60:00.
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
