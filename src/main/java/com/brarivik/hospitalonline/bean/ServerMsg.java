/*
 * Carries one message record: an id, type, text and title strings, a read flag, a timestamp, a
 * link object, report details and an unread count. Every accessor only reads or writes its own
 * field, so nothing keeps related fields consistent.
 */
package com.brarivik.hospitalonline.bean;

public class ServerMsg {

    /**
     * Numeric fields default to 0 and object fields to null when their setter is never called, so
     * a zero id or count cannot be told apart from one that was never supplied.
     */
    private int information_id;
    private String info_type;
    private String info_text;
    private String info_str;
    private String if_read;
    /**
     * A long, so values past the int range, such as millisecond counts, fit without overflow.
     */
    private long insert_time;

    private String info_title;

    private ToLinkBean to_link;

    private String report_id;
    private String report_type;

    /**
     * An int count held apart from the String if_read flag; setting one never updates the other.
     */
    private int unread;

    public String getInfo_title() {
        return info_title;
    }

    public void setInfo_title(String info_title) {
        this.info_title = info_title;
    }

    public ToLinkBean getTo_link() {
        return to_link;
    }

    public void setTo_link(ToLinkBean to_link) {
        this.to_link = to_link;
    }

    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public String getReport_type() {
        return report_type;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getInfo_type() {
        return info_type;
    }

    public void setInfo_type(String info_type) {
        this.info_type = info_type;
    }

    public String getIf_read() {
        return if_read;
    }

    public void setIf_read(String if_read) {
        this.if_read = if_read;
    }

    public String getInfo_str() {
        return info_str;
    }

    public void setInfo_str(String info_str) {
        this.info_str = info_str;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public int getInformation_id() {
        return information_id;
    }

    public void setInformation_id(int information_id) {
        this.information_id = information_id;
    }

    public String getInfo_text() {
        return info_text;
    }

    public void setInfo_text(String info_text) {
        this.info_text = info_text;
    }
}
