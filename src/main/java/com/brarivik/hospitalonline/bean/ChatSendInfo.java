/*
 * Carries one outgoing consultation message: the appointment id, the text, the image keys and an
 * AudioSendInfo for sound. Each part is set and read through its own accessor.
 */
package com.brarivik.hospitalonline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发送咨询前的封装类
 */

public class ChatSendInfo implements Serializable {
    private String apt_id;
    private String content;
    /**
     * The list is stored as given, and null and an empty list stay distinct because this class
     * never normalizes them.
     */
    private List<String> image_keys;
    private AudioSendInfo sound_keys;

    public String getApt_id() {
        return apt_id;
    }

    public void setApt_id(String apt_id) {
        this.apt_id = apt_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImage_keys() {
        return image_keys;
    }

    public void setImage_keys(List<String> image_keys) {
        this.image_keys = image_keys;
    }

    public AudioSendInfo getSound_keys() {
        return sound_keys;
    }

    public void setSound_keys(AudioSendInfo sound_keys) {
        this.sound_keys = sound_keys;
    }


}
