/*
 * Groups a chat's base information with its message list in a Serializable object. Java
 * serialization succeeds only if ChatBaseInfo, ChatListInfo and the List implementation in use are
 * also serializable.
 */
package com.brarivik.hospitalonline.bean;

import java.io.Serializable;
import java.util.List;

public class MessageBaseInfo implements Serializable {

    /**
     * base_info : 基本信息 (同 聊天记录的用户详情)
     * messages : [] 聊天记录列表
     */

    private ChatBaseInfo base_info;
    private List<ChatListInfo> messages;

    public ChatBaseInfo getBase_info() {
        return base_info;
    }

    public void setBase_info(ChatBaseInfo base_info) {
        this.base_info = base_info;
    }

    public List<ChatListInfo> getMessages() {
        return messages;
    }

    public void setMessages(List<ChatListInfo> messages) {
        this.messages = messages;
    }
}
