/*
 * Joins Bluetooth byte chunks and runs a stateful band-pass filter over millivolt samples.
 */
package com.brarivik.s_ecg_module.utils;

import java.util.List;

/**
 * 蓝牙数据拼接与心电滤波
 */
public class BluetoothTools {
    /** 采样率 256 Hz 下 0.5–40 Hz 带通（一阶高通接一阶低通）的系数 */
    private static final double HP_A = 0.988;
    private static final double LP_A = 0.495;
    /**
     * The filter memory is static and carried across calls, so successive chunks are filtered as
     * one continuous stream; nothing shown ever resets it.
     */
    private static double hpPrevIn, hpPrevOut, lpPrevOut;

    /** 两段字节首尾相接；任一为 null 时为另一段 */
    public static byte[] combineByte(byte[] first, byte[] second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        byte[] all = new byte[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    /**
     * synchronized keeps concurrent callers from interleaving updates to the shared state; the
     * output has one value per input sample.
     */
    public static synchronized double[] obtainFilterXdtDataBandPass(List<Double> mv) {
        double[] out = new double[mv.size()];
        for (int i = 0; i < out.length; i++) {
            double in = mv.get(i);
            // High-pass step: the output follows the input's changes and decays by HP_A, which
            // removes slow drift.
            hpPrevOut = HP_A * (hpPrevOut + in - hpPrevIn);
            hpPrevIn = in;
            // Low-pass step: the output moves LP_A of the way toward the high-passed value, which
            // smooths fast noise.
            lpPrevOut = lpPrevOut + LP_A * (hpPrevOut - lpPrevOut);
            out[i] = lpPrevOut;
        }
        return out;
    }
}
