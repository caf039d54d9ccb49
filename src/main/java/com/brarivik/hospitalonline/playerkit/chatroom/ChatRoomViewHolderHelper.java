/*
 * Resolves the display name shown for the sender of a chat room message.
 */
package com.brarivik.hospitalonline.playerkit.chatroom;

import android.text.TextUtils;

import com.brarivik.hospitalonline.uikit.NimUIKitImpl;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;

/**
 * 用于获取聊天室消息显示名字
 */

public class ChatRoomViewHolderHelper {

    public static String getNameText(ChatRoomMessage message) {
        ChatRoomMessageExtension ext = message.getChatRoomMessageExtension();
        // A non-empty sender nick carried on the message takes priority and skips any member
        // lookup.
        if (ext != null && !TextUtils.isEmpty(ext.getSenderNick())) {
            return ext.getSenderNick();
        }

        // Without a nick on the message, the provider's cached member is used. On a miss, a fetch
        // starts with no callback and this call returns null, because the fetched member is not
        // used here.
        String nickname = null;
        ChatRoomProvider provider = NimUIKitImpl.getChatRoomProvider();
        ChatRoomMember member = provider.getChatRoomMember(message.getSessionId(), message.getFromAccount());
        if (member == null) {
            // fetch
            provider.fetchMember(message.getSessionId(), message.getFromAccount(), null);
        } else {
            nickname = member.getNick();
        }

        return nickname;
    }

}
