/*
 * Finds R-wave positions as sample indices in one pass over a list, with no state kept between
 * calls.
 */
package com.brarivik.s_ecg_module.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * R 波检测：高于最大幅度 60% 的局部极大值，间隔不少于 0.25 秒（64 点）
 */
public class QrsDetect {
    private static final int REFRACTORY = 64;

    public static int[] qrs(List<Double> data) {
        // max starts at 0, so empty data, or data with no positive value, returns an empty array.
        double max = 0;
        for (double v : data) {
            max = Math.max(max, v);
        }
        List<Integer> peaks = new ArrayList<>();
        if (max > 0) {
            double threshold = max * 0.6;
            // The first and last samples are never candidates, because each candidate needs a
            // neighbour on both sides.
            for (int i = 1; i < data.size() - 1; i++) {
                double v = data.get(i);
                // Uses ≥ to the left and > to the right, so on a flat top such as 5,5,3 the last
                // sample of the plateau is chosen.
                if (v >= threshold && v >= data.get(i - 1) && v > data.get(i + 1)
                        && (peaks.isEmpty() || i - peaks.get(peaks.size() - 1) >= REFRACTORY)) {
                    peaks.add(i);
                }
            }
        }
        int[] result = new int[peaks.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = peaks.get(i);
        }
        return result;
    }
}
