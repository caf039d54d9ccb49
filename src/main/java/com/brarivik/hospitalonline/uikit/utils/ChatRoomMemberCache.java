/*
 * Keeps chat room members in memory in one shared instance, keyed by room id and then by account.
 * saveMember fills the cache and clearRoomCache drops a whole room. The get and fetch methods only
 * read what was saved, and the fetch methods answer their callback at once, without any server
 * query.
 */
package com.brarivik.hospitalonline.uikit.utils;

import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天室成员缓存: 按聊天室、账号保存已知的成员; 取不到的成员回调失败
 */
public class ChatRoomMemberCache {

    private static final ChatRoomMemberCache instance = new ChatRoomMemberCache();

    /**
     * Maps room id to a map of account to member; a room's inner map is created by its first
     * saveMember.
     */
    private final Map<String, Map<String, ChatRoomMember>> cache = new HashMap<>();

    public static ChatRoomMemberCache getInstance() {
        return instance;
    }

    public ChatRoomMember getChatRoomMember(String roomId, String account) {
        Map<String, ChatRoomMember> room = cache.get(roomId);
        return room == null ? null : room.get(account);
    }

    public void saveMember(String roomId, String account, ChatRoomMember member) {
        Map<String, ChatRoomMember> room = cache.get(roomId);
        if (room == null) {
            room = new HashMap<>();
            cache.put(roomId, room);
        }
        // A second save for the same account replaces the earlier member.
        room.put(account, member);
    }

    public void clearRoomCache(String roomId) {
        cache.remove(roomId);
    }

    public void fetchMember(String roomId, String account, SimpleCallback<ChatRoomMember> callback) {
        ChatRoomMember member = getChatRoomMember(roomId, account);
        if (callback != null) {
            // Success only for a cached member; otherwise the callback gets false, null and
            // RES_FORBIDDEN. A null callback makes the call do nothing.
            callback.onResult(member != null, member, member != null ? ResponseCode.RES_SUCCESS : ResponseCode.RES_FORBIDDEN);
        }
    }

    /**
     * 已知的成员, 最多 limit 个 (type、time 只对聊天室服务器的分页有意义)
     */
    public void fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit, SimpleCallback<List<ChatRoomMember>> callback) {
        List<ChatRoomMember> members = new ArrayList<>();
        if (cache.containsKey(roomId)) {
            members.addAll(cache.get(roomId).values());
        }
        if (callback != null) {
            // Members come in HashMap order, so which ones fit within limit is not fixed. For
            // example, 3 cached members with limit 10 gives all 3, and an unknown room gives an
            // empty list that is still reported as success.
            callback.onResult(true, members.subList(0, Math.min(limit, members.size())), ResponseCode.RES_SUCCESS);
        }
    }
}
