package com.brarivik.hospitalonline.bean;

import java.io.Serializable;

/**
 * 语音留言: 上传后的文件 key、地址和时长 (秒); play/pause/progress 为播放状态, 只在本地使用
 */
public class AudioSendInfo implements Serializable {
    private String key;
    private String url;
    private int time;
    private transient boolean play;
    private transient boolean pause;
    private transient int progress;

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
