/*
 * Contract for looking up chat room members. It offers a synchronous lookup that may return
 * nothing, and asynchronous fetches of one member or of a page of members that report through a
 * callback.
 */
package com.brarivik.hospitalonline.playerkit.chatroom;

import com.brarivik.hospitalonline.uikit.utils.SimpleCallback;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

/**
 * 用于获取聊天室成员信息
 */

public interface ChatRoomProvider {

    ChatRoomMember getChatRoomMember(String roomId, String account);

    void fetchMember(String roomId, String account, SimpleCallback<ChatRoomMember> callback);

    void fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit, SimpleCallback<List<ChatRoomMember>> callback);

}
