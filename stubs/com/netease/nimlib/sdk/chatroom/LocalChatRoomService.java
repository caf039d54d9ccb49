/* Stand-in for NetEase NIM SDK (not served): the one local ChatRoomService/ChatRoomServiceObserver; rooms live on this client, sent messages are kept per room and listed by the room's history (no other member sends, so nothing is received). */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalChatRoomService implements ChatRoomService, ChatRoomServiceObserver {
    private final Map<String, List<ChatRoomMessage>> rooms = new HashMap<>();
    private final List<Observer<List<ChatRoomMessage>>> observers = new ArrayList<>();

    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        if (!rooms.containsKey(data.getRoomId())) {
            rooms.put(data.getRoomId(), new ArrayList<>());
        }
        return LocalFuture.success(new EnterChatRoomResultData(data.getRoomId()));
    }

    /** Kept in the room's list; refused when the room was not entered. */
    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        List<ChatRoomMessage> room = rooms.get(message.getSessionId());
        if (room == null) {
            return LocalFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        room.add(message);
        return LocalFuture.success(null);
    }

    /** Refused when the room was not entered. */
    @Override
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit) {
        List<ChatRoomMessage> room = rooms.get(roomId);
        if (room == null) {
            return LocalFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        List<ChatRoomMessage> out = new ArrayList<>();
        for (int i = room.size() - 1; i >= 0 && out.size() < limit; i--) {
            if (room.get(i).getTime() <= startTime) {
                out.add(room.get(i));
            }
        }
        return LocalFuture.success(out);
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }
}
