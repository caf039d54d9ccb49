package com.brarivik.hospitalonline.utils;

/**
 * 录音回调: 录到的数据, 一段录音结束, 合成 wav 完成 (录音文件名)
 */
public interface RecordStreamListener {
    void onRecording(byte[] data, int begin, int end);

    void finishRecord();

    void onSuccess(String fileName);
}
