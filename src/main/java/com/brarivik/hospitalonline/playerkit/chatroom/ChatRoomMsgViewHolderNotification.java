/*
 * Renders chat-room notifications entirely through ChatRoomMsgViewHolderBase, only telling it that
 * the content goes into the tv_content view.
 */
package com.brarivik.hospitalonline.playerkit.chatroom;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.uikit.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 聊天室通知消息 (成员进出、禁言等)
 */
public class ChatRoomMsgViewHolderNotification extends ChatRoomMsgViewHolderBase {

    public ChatRoomMsgViewHolderNotification(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.id.tv_content;
    }
}
