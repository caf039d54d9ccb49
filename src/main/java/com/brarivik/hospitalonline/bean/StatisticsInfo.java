package com.brarivik.hospitalonline.bean;

/**
 * Counts shown on the Me tab: appointments, prescriptions and unread messages.
 */
public class StatisticsInfo {
    private int apt_total;
    private int pre_total;
    private int msg_total;

    public int getApt_total() {
        return apt_total;
    }

    public int getPre_total() {
        return pre_total;
    }

    public int getMsg_total() {
        return msg_total;
    }
}
