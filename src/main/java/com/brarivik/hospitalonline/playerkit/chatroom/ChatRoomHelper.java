/*
 * Stamps an outgoing chat room message with the current user's member type before it is sent.
 */
package com.brarivik.hospitalonline.playerkit.chatroom;

import com.brarivik.hospitalonline.uikit.NimUIKit;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.HashMap;
import java.util.Map;

public class ChatRoomHelper {

    public static void buildMemberTypeInRemoteExt(ChatRoomMessage message, String roomId) {
        Map<String, Object> remoteExt = new HashMap<>();
        // Looks up the current account's member record in the given room through NimUIKit's chat
        // room provider.
        final ChatRoomMember chatRoomMember = NimUIKit.getChatRoomProvider().getChatRoomMember(roomId, NimUIKit.getAccount());
        // If the member or its type is unknown, the message is left untouched; otherwise its
        // remote extension is set to a map holding only the type value under "type".
        if (chatRoomMember != null && chatRoomMember.getMemberType() != null) {
            remoteExt.put("type", chatRoomMember.getMemberType().getValue());
            message.setRemoteExtension(remoteExt);
        }
    }
}
