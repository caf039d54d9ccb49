package com.brarivik.kidney_dialysis_module.utils;

import android.graphics.Color;

/**
 * The six left-to-right gradients of the dialysis record dates, by index 0-5.
 */
public class ColorUtils {
    private static final String[][] DATE_GRADIENTS = {
            {"#6A8DFF", "#4B7AEA"}, {"#4FD2C2", "#1FB5A3"}, {"#FFB16A", "#F58A3C"},
            {"#FF8A9B", "#EE5A70"}, {"#B58CFF", "#8B5CF0"}, {"#6CCB6F", "#3FA845"}};

    public static int[] getDateGradientColors(int index) {
        String[] pair = DATE_GRADIENTS[index];
        return new int[]{Color.parseColor(pair[0]), Color.parseColor(pair[1])};
    }
}
