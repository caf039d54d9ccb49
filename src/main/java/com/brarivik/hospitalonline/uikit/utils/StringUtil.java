/*
 * String helpers; isEmpty treats null and zero length alike, while whitespace-only text counts as
 * non-empty.
 */
package com.brarivik.hospitalonline.uikit.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
