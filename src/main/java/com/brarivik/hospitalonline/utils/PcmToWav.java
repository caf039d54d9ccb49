/*
 * Turns raw PCM recordings into one WAV file. It sums the PCM file sizes, writes a 44-byte header
 * sized for that total, copies each file's bytes in list order and, when asked, deletes the PCM
 * files. Any I/O error returns false and leaves the PCM files in place.
 */
package com.brarivik.hospitalonline.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * PCM (16 kHz, 单声道, 16 位, AudioRecorder 的格式) 转 wav: 加 44 字节的 RIFF 头
 */
public class PcmToWav {
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS = 16;

    private PcmToWav() {
    }

    /**
     * 多个 pcm 文件依次合成一个 wav 文件, 合成后删除 pcm 文件
     */
    public static boolean mergePCMFilesToWAVFile(List<String> filePaths, String destinationPath) {
        return mergePCMFilesToWAVFile(filePaths, destinationPath, true);
    }

    private static boolean mergePCMFilesToWAVFile(List<String> filePaths, String destinationPath, boolean deletePcmFiles) {
        // The total must be known first, because the header is written before the data and records
        // the data size.
        long size = 0;
        for (String path : filePaths) {
            size += new File(path).length();
        }
        try (OutputStream out = new FileOutputStream(destinationPath)) {
            out.write(header(size));
            byte[] buffer = new byte[4096];
            for (String path : filePaths) {
                try (InputStream in = new FileInputStream(path)) {
                    // read returns -1 at end of file, which stops the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            LogUtils.e("PcmToWav", e.getMessage());
            return false;
        }
        // Reached only when every file was copied; delete results are not checked here.
        if (deletePcmFiles) {
            for (String path : filePaths) {
                new File(path).delete();
            }
        }
        return true;
    }

    /**
     * 一个 pcm 文件转为 wav 文件, deletePcmFile 为 true 时删除 pcm 文件
     */
    public static boolean makePCMFileToWAVFile(String pcmPath, String destinationPath, boolean deletePcmFile) {
        if (!mergePCMFilesToWAVFile(Collections.singletonList(pcmPath), destinationPath, deletePcmFile)) {
            return false;
        }
        if (!deletePcmFile) {
            return true;
        }
        // When deletion was asked for, success also requires the PCM file to be gone.
        return !new File(pcmPath).exists();
    }

    private static byte[] header(long dataSize) {
        // 16000 × 1 × 16 / 8 = 32000 bytes per second.
        int byteRate = SAMPLE_RATE * CHANNELS * BITS / 8;
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        // The RIFF chunk size is the data plus the 36 header bytes that follow this field.
        putInt(h, 4, (int) (dataSize + 36));
        put(h, 8, "WAVE");
        put(h, 12, "fmt ");
        // Length of the fmt chunk body.
        putInt(h, 16, 16);
        h[20] = 1; // PCM
        h[22] = (byte) CHANNELS;
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        // Block align: 1 channel × 2 bytes = 2 bytes per sample frame.
        h[32] = (byte) (CHANNELS * BITS / 8);
        h[34] = (byte) BITS;
        put(h, 36, "data");
        putInt(h, 40, (int) dataSize);
        return h;
    }

    private static void put(byte[] h, int at, String text) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) text.charAt(i);
        }
    }

    private static void putInt(byte[] h, int at, int value) {
        for (int i = 0; i < 4; i++) {
            // Written little-endian, as WAV requires: 32000 is stored as 0x00, 0x7D, 0x00, 0x00.
            h[at + i] = (byte) (value >> (8 * i));
        }
    }
}
