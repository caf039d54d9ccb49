/*
 * Callback with one method and no arguments, so a lambda can implement it.
 */
package com.brarivik.hospitalonline.ui.component;

/**
 * 录音时麦克风被其他应用占用
 */
public interface onAudioBusyListener {
    void onBusy();
}
