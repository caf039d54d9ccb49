/*
 * Removes baseline drift by subtracting, from each sample, the mean of the last 256 samples seen
 * across all calls.
 */
package com.brarivik.s_ecg_module.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 基线漂移校正：减去约 1 秒（256 点）的滑动平均
 */
public class ECGBaseLine {
    private static final int WINDOW = 256;
    /**
     * A static ring buffer with a running sum, so the window carries over between calls and is
     * shared by every caller.
     */
    private static final double[] window = new double[WINDOW];
    private static int filled = 0;
    private static int pos = 0;
    private static double sum = 0;

    /** 无数据时为 null */
    public static synchronized List<Double> operatorNew(List<Double> mv) {
        if (mv == null || mv.isEmpty()) {
            return null;
        }
        List<Double> out = new ArrayList<>(mv.size());
        for (double v : mv) {
            // Until 256 samples have arrived, the mean covers only the samples seen so far; after
            // that, the oldest sample is subtracted before it is overwritten.
            if (filled == WINDOW) {
                sum -= window[pos];
            } else {
                filled++;
            }
            window[pos] = v;
            sum += v;
            pos = (pos + 1) % WINDOW;
            // From an empty state, inputs 10 and then 20 give 10−10=0 and then 20−30/2=5.
            out.add(v - sum / filled);
        }
        return out;
    }
}
