/*
 * Holds one entry of a chat message list: sender, names and images of both parties, text, sound
 * and image attachments, and read state. Both party identities are stored in every entry, and
 * sender is a separate String; no method here picks one party from it. The class is Serializable
 * with no explicit serialVersionUID, so changing its fields changes the derived one. The accessors
 * are independent and can be called in any order.
 */
package com.brarivik.hospitalonline.bean;

import java.io.Serializable;
import java.util.List;

public class ChatListInfo implements Serializable {

    /**
     * count is an int that defaults to 0, and no method here relates it to the size of image_urls
     * or to any other field.
     */
    private int count;
    /**
     * send_time is a boxed Long, so it is null when unset. Unboxing it, for example by comparing
     * it with a primitive long, throws NullPointerException in that case.
     */
    private Long send_time;
    private String title;
    private String content;
    /**
     * sound_urls is a single String, while sound_keys holds an AudioSendInfo object. The two are
     * set separately, and neither is derived from the other.
     */
    private String sound_urls;
    private String patient_name;
    private String doctor_name;
    private String doctor_image_key;
    private String patient_image_key;
    private List<String> image_urls;//大图地址
    private AudioSendInfo sound_keys;//语音
    private String read_state;
    private String sender;
    private String patient_image_url;
    private String doctor_image_url;
    private String message_id;
    /**
     * operation is a primitive int, so it reads as 0 when unset, and that cannot be told apart
     * from an explicit 0.
     */
    private int operation;

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }


    public AudioSendInfo getSound_keys() {
        return sound_keys;
    }

    public void setSound_keys(AudioSendInfo sound_keys) {
        this.sound_keys = sound_keys;
    }

    /**
     * read_time is also a boxed Long that is null until set, so the unboxing rule for send_time
     * applies here too.
     */
    private Long read_time;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getDoctor_image_key() {
        return doctor_image_key;
    }

    public void setDoctor_image_key(String doctor_image_key) {
        this.doctor_image_key = doctor_image_key;
    }

    public String getPatient_image_key() {
        return patient_image_key;
    }

    public void setPatient_image_key(String patient_image_key) {
        this.patient_image_key = patient_image_key;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImage_urls() {
        return image_urls;
    }

    public void setImage_urls(List<String> image_urls) {
        this.image_urls = image_urls;
    }

    public String getSound_urls() {
        return sound_urls;
    }

    public void setSound_urls(String sound_urls) {
        this.sound_urls = sound_urls;
    }

    public String getDoctor_image_url() {
        return doctor_image_url;
    }

    public void setDoctor_image_url(String doctor_image_url) {
        this.doctor_image_url = doctor_image_url;
    }

    public String getPatient_image_url() {
        return patient_image_url;
    }

    public void setPatient_image_url(String patient_image_url) {
        this.patient_image_url = patient_image_url;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getRead_state() {
        return read_state;
    }

    public void setRead_state(String read_state) {
        this.read_state = read_state;
    }

    public Long getRead_time() {
        return read_time;
    }

    public void setRead_time(Long read_time) {
        this.read_time = read_time;
    }

    public Long getSend_time() {
        return send_time;
    }

    public void setSend_time(Long send_time) {
        this.send_time = send_time;
    }

}
