/*
 * Immutable flag: true enters the multi-select delete mode, false leaves it.
 */
package com.brarivik.hospitalonline.bean.event;

/**
 * 消息列表进入或退出删除（多选）状态
 */
public class MessageDeleteEvent {
    private final boolean delete;

    public MessageDeleteEvent(boolean delete) {
        this.delete = delete;
    }

    public boolean isDelete() {
        return delete;
    }
}
