/*
 * Holds four unread counts, for chat, notice, system and report. Each is an int that defaults to 0
 * and has its own getter and setter, and no total is computed here.
 */
package com.brarivik.hospitalonline.bean;

import java.io.Serializable;

/**
 * 消息，通知个数
 *
 */
public class CommentUnreadInfo implements Serializable {

    /**
     * chat_info : 0
     * notice_info : 0
     * system_info : 0
     * report_info : 0
     */

    private int chat_info;
    private int notice_info;
    private int system_info;
    private int report_info;

    /**
     * The counts are plain ints with no lower bound check, so a negative value that is set is
     * returned unchanged.
     */
    public int getChat_info() {
        return chat_info;
    }

    public void setChat_info(int chat_info) {
        this.chat_info = chat_info;
    }

    public int getNotice_info() {
        return notice_info;
    }

    public void setNotice_info(int notice_info) {
        this.notice_info = notice_info;
    }

    public int getSystem_info() {
        return system_info;
    }

    public void setSystem_info(int system_info) {
        this.system_info = system_info;
    }

    public int getReport_info() {
        return report_info;
    }

    public void setReport_info(int report_info) {
        this.report_info = report_info;
    }
}
