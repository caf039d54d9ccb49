package com.brarivik.hospitalonline.ui.component;

/**
 * 录音完成: wav 文件路径和录音时长 (毫秒)
 */
public interface onAudioSuccessListener {
    void onSuccess(String audioPath, long currentSecond);
}
