/*
 * Holds the summary state of one chat between a doctor and a patient: ids, names, image keys and
 * URLs, the closing party and the ask and reply counters. The class is Serializable but declares
 * no serialVersionUID, so the JVM derives one from the class structure, and adding or removing a
 * field changes which stored instances can be read back. All methods are plain accessors with no
 * shared state or required call order.
 */
package com.brarivik.hospitalonline.bean;

import java.io.Serializable;

public class ChatBaseInfo implements Serializable {
    private int chat_id;
    /**
     * The time is a long that stays 0 until setDiagnose_time is called, and no unit conversion
     * happens here.
     */
    private long diagnose_time;
    private String close_by;
    /**
     * The counters and their max values are stored independently, and no setter compares ask_times
     * with max_ask_times or reply_times with max_reply_times. A count can therefore be larger than
     * its max, for example ask_times 5 with max_ask_times 3.
     */
    private int doctor_id, patient_id, ask_times, max_ask_times, answer_times, reply_times, max_reply_times;
    private String doctor_name;
    private String patient_name;
    /**
     * Each party has both an image key and an image URL. Neither is derived from the other, so
     * each must be set on its own.
     */
    private String doctor_image_key;
    private String patient_image_key;
    private String doctor_image_url;
    private String patient_image_url;
    private String apt_id;
    /**
     * is_over and close_by are Strings, so they are null when unset, and this class gives no
     * meaning to any particular value.
     */
    private String is_over;

    public long getDiagnose_time() {
        return diagnose_time;
    }

    public void setDiagnose_time(long diagnose_time) {
        this.diagnose_time = diagnose_time;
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

    public String getApt_id() {
        return apt_id;
    }

    public void setApt_id(String apt_id) {
        this.apt_id = apt_id;
    }

    public String getIs_over() {
        return is_over;
    }

    public void setIs_over(String is_over) {
        this.is_over = is_over;
    }

    public String getClose_by() {
        return close_by;
    }

    public void setClose_by(String close_by) {
        this.close_by = close_by;
    }

    public int getChat_id() {
        return chat_id;
    }

    public void setChat_id(int chat_id) {
        this.chat_id = chat_id;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public int getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(int patient_id) {
        this.patient_id = patient_id;
    }

    public int getAsk_times() {
        return ask_times;
    }

    public void setAsk_times(int ask_times) {
        this.ask_times = ask_times;
    }

    public int getMax_ask_times() {
        return max_ask_times;
    }

    public void setMax_ask_times(int max_ask_times) {
        this.max_ask_times = max_ask_times;
    }

    public int getAnswer_times() {
        return answer_times;
    }

    public void setAnswer_times(int answer_times) {
        this.answer_times = answer_times;
    }

    public int getReply_times() {
        return reply_times;
    }

    public void setReply_times(int reply_times) {
        this.reply_times = reply_times;
    }

    public int getMax_reply_times() {
        return max_reply_times;
    }

    public void setMax_reply_times(int max_reply_times) {
        this.max_reply_times = max_reply_times;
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
}
