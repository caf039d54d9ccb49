/*
 * Implements the member provider by passing each of the three calls unchanged to the
 * ChatRoomMemberCache instance returned by getInstance. Lookups and fetches therefore share that
 * cache's state.
 */
package com.brarivik.hospitalonline.playerkit.chatroom;

import com.brarivik.hospitalonline.uikit.utils.ChatRoomMemberCache;
import com.brarivik.hospitalonline.uikit.utils.SimpleCallback;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

/**
 * 默认聊天室成员获取方式
 */

public class DefaultChatRoomProvider implements ChatRoomProvider {
    @Override
    public ChatRoomMember getChatRoomMember(String roomId, String account) {
        return ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, account);
    }

    @Override
    public void fetchMember(String roomId, String account, SimpleCallback<ChatRoomMember> callback) {
        ChatRoomMemberCache.getInstance().fetchMember(roomId, account, callback);
    }

    @Override
    public void fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit, SimpleCallback<List<ChatRoomMember>> callback) {
        // The query type, time and limit are passed on without checks, so their meaning and valid
        // ranges are whatever the cache applies.
        ChatRoomMemberCache.getInstance().fetchRoomMembers(roomId, type, time, limit, callback);
    }
}
