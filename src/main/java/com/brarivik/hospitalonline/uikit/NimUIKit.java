package com.brarivik.hospitalonline.uikit;

import com.brarivik.hospitalonline.playerkit.chatroom.ChatRoomProvider;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

/**
 * 云信 UI 组件的入口: 当前 IM 账号, 聊天室成员信息, 进入/退出聊天室
 */
public class NimUIKit {

    /**
     * 当前登录的 IM 账号, 未登录为 null
     */
    public static String getAccount() {
        return NimUIKitImpl.getAccount();
    }

    public static ChatRoomProvider getChatRoomProvider() {
        return NimUIKitImpl.getChatRoomProvider();
    }

    /**
     * 进入聊天室成功: 记下所在的聊天室; independent 为独立模式进入
     */
    public static void enterChatRoomSuccess(EnterChatRoomResultData data, boolean independent) {
        NimUIKitImpl.enterChatRoomSuccess(data, independent);
    }

    /**
     * 离开聊天室: 清除该聊天室的成员缓存
     */
    public static void exitedChatRoom(String roomId) {
        NimUIKitImpl.exitedChatRoom(roomId);
    }
}
