/*
 * Callback with one method and no arguments, so a lambda can implement it.
 */
package com.brarivik.hospitalonline.ui.component;

/**
 * 录音框点击完成, 由页面确认是否结束录音
 */
public interface onAudioDialogLShowListener {
    void onDialogShow();
}
