package com.brarivik.hospitalonline.utils;

import java.io.File;

/**
 * 录音文件的位置: 应用的临时目录 (java.io.tmpdir, Android 上为应用缓存目录) 下的 record 目录
 */
public class RecordFileUtils {

    private RecordFileUtils() {
    }

    private static String dir() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "record");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getPcmFileAbsolutePath(String fileName) {
        return new File(dir(), fileName + ".pcm").getAbsolutePath();
    }

    public static String getWavFileAbsolutePath(String fileName) {
        return new File(dir(), fileName + ".wav").getAbsolutePath();
    }
}
