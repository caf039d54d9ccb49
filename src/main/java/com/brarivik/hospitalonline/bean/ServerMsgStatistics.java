/*
 * Groups four separate ServerMsg slots named chat, report, system and notice, each set and read on
 * its own; a slot whose setter was never called returns null, so readers must check it before use.
 */
package com.brarivik.hospitalonline.bean;

public class ServerMsgStatistics {

    /**
     * Setters store references, so two slots may point to the same ServerMsg object.
     */
    private ServerMsg chat_info;
    private ServerMsg report_info;
    private ServerMsg system_info;
    private ServerMsg notice_info;

    public ServerMsg getChat_info() {
        return chat_info;
    }

    public void setChat_info(ServerMsg chat_info) {
        this.chat_info = chat_info;
    }

    public ServerMsg getSystem_info() {
        return system_info;
    }

    public void setSystem_info(ServerMsg system_info) {
        this.system_info = system_info;
    }

    public ServerMsg getNotice_info() {
        return notice_info;
    }

    public void setNotice_info(ServerMsg notice_info) {
        this.notice_info = notice_info;
    }

    public ServerMsg getReport_info() {
        return report_info;
    }

    public void setReport_info(ServerMsg report_info) {
        this.report_info = report_info;
    }
}
