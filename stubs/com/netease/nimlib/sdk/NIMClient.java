/* Stand-in for NetEase NIM SDK (not served): no IM server; getService hands out one local implementation per service. */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.LocalAuthService;
import com.netease.nimlib.sdk.chatroom.LocalChatRoomService;
import com.netease.nimlib.sdk.msg.LocalMsgService;

public class NIMClient {
    private static final LocalMsgService msgService = new LocalMsgService();
    private static final LocalChatRoomService chatRoomService = new LocalChatRoomService();
    private static final LocalAuthService authService = new LocalAuthService();

    /** Nothing to start: the services are local. */
    public static void initSDK() {
    }

    public static <T> T getService(Class<T> clazz) {
        if (clazz.isInstance(msgService)) {
            return clazz.cast(msgService);
        }
        if (clazz.isInstance(chatRoomService)) {
            return clazz.cast(chatRoomService);
        }
        if (clazz.isInstance(authService)) {
            return clazz.cast(authService);
        }
        throw new IllegalArgumentException("no local service for " + clazz.getName());
    }
}
