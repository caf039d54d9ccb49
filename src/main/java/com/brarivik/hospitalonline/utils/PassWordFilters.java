/*
 * Filters password input character by character.
 */
package com.brarivik.hospitalonline.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 密码输入过滤: 只留下可见的 ASCII 字符 (去掉空格、中文等)
 */
public class PassWordFilters implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Keeps codes 33 to 126, so the space (32) and anything above 126 are removed; "a b"
            // becomes "ab".
            if (c > ' ' && c < 127) {
                sb.append(c);
            } else {
                changed = true;
            }
        }
        // Returning null keeps the input as typed; only a changed string replaces it.
        return changed ? sb.toString() : null;
    }
}
