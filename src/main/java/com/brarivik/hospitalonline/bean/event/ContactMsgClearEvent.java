/*
 * aptId is public and not final, so any holder of the event can reassign it.
 */
package com.brarivik.hospitalonline.bean.event;

/**
 * 问诊消息已查看：aptId 为当前打开的问诊，null 表示没有打开的问诊
 */
public class ContactMsgClearEvent {
    public String aptId;

    public ContactMsgClearEvent(String aptId) {
        this.aptId = aptId;
    }
}
