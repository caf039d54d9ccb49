/*
 * Puts text messages into tv_content and, through getNameText, supplies a name when the base
 * holder returns none for a message sent from this account.
 */
package com.brarivik.hospitalonline.playerkit.chatroom;

import android.text.TextUtils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.uikit.NimUIKit;
import com.brarivik.hospitalonline.uikit.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

/**
 * 聊天室文本消息
 */
public class ChatRoomMsgViewHolderText extends ChatRoomMsgViewHolderBase {

    public ChatRoomMsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.id.tv_content;
    }

    /**
     * 自己发出的消息 (发送方未记账号, 或是当前账号) 显示自己在聊天室里的昵称
     */
    @Override
    protected String getNameText() {
        String name = super.getNameText();
        // A non-null base name always wins, and an empty fromAccount is treated as the current
        // account.
        if (name == null && (TextUtils.isEmpty(message.getFromAccount()) || message.getFromAccount().equals(NimUIKit.getAccount()))) {
            ChatRoomMember me = NimUIKit.getChatRoomProvider().getChatRoomMember(message.getSessionId(), NimUIKit.getAccount());
            // Without a chat-room member record for this account, the literal 我 is shown.
            name = me == null ? "我" : me.getNick();
        }
        return name;
    }
}
