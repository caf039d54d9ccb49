package com.brarivik.hospitalonline.bean.event;

/**
 * 更新系统存储的聊天消息
 */

public class ChatMessageUpdateEvent {
}
