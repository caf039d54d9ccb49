/*
 * Turns a device frame into a list of millivolt samples.
 */
package com.brarivik.s_ecg_module.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 心电帧（类型字节后为 16 位有符号采样，高位在前）换算为毫伏
 */
public class BPreprocessor {
    /** 每个 ADC 单位的毫伏数（1 μV） */
    public static final double MV_PER_ADC = 0.001;

    public static List<Double> obtainMvArrByAdc(byte[] data) {
        List<Double> mv = new ArrayList<>();
        // Starts after the type byte and drops any odd trailing byte: 6 bytes give samples from
        // bytes 1–2 and 3–4 only.
        for (int i = 1; i + 1 < data.length; i += 2) {
            mv.add(DataUtils.covert(data[i], data[i + 1], true) * MV_PER_ADC);
        }
        return mv;
    }
}
