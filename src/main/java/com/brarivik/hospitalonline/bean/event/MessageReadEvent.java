package com.brarivik.hospitalonline.bean.event;

/**
 * 已读未读状态发生变化
 */

public class MessageReadEvent {
}
