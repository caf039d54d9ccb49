package com.brarivik.hospitalonline.bean;

/**
 * A feedback and its reply. Times are in seconds, 0 when unset.
 */
public class FeedbackDetail {
    private String content;
    private int insert_time;
    private String reply_content;
    private int reply_time;

    public String getContent() {
        return content;
    }

    public int getInsert_time() {
        return insert_time;
    }

    public String getReply_content() {
        return reply_content;
    }

    public int getReply_time() {
        return reply_time;
    }
}
