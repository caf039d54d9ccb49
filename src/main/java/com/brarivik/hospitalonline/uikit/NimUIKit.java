/*
 * Static facade for the chat UI kit. The account, the chat room provider, chat room entry and
 * exit, and the online-state flag are forwarded to NimUIKitImpl. The session listener, the P2P
 * customization, the displayed peer name and three observer registries are held here in static
 * fields, one set for the whole process.
 */
package com.brarivik.hospitalonline.uikit;

import com.brarivik.hospitalonline.playerkit.chatroom.ChatRoomProvider;
import com.brarivik.hospitalonline.uikit.contact.DefaultP2PSessionCustomization;
import com.brarivik.hospitalonline.uikit.listener.SessionEventListener;
import com.brarivik.hospitalonline.uikit.utils.ContactChangedObserver;
import com.brarivik.hospitalonline.uikit.utils.ObserverRegistry;
import com.brarivik.hospitalonline.uikit.utils.UserInfoObserver;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

/**
 * 云信 UI 组件的入口: 当前 IM 账号, 聊天室成员信息, 进入/退出聊天室
 */
public class NimUIKit {

    /**
     * 当前登录的 IM 账号, 未登录为 null
     */
    public static String getAccount() {
        // Null when the context is not set yet or no patient is found for the stored patient id.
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

    /**
     * 当前单聊会话对方的显示名 (打开会话时设置)
     */
    public static String displayName;

    /**
     * Null until setSessionListener runs; callers such as the chat avatar click check for null.
     */
    private static SessionEventListener sessionListener;
    /**
     * Starts as an empty default customization and is replaced wholesale by
     * setCommonP2PSessionCustomization.
     */
    private static SessionCustomization commonP2PSessionCustomization = new DefaultP2PSessionCustomization();
    /**
     * The registries are created once and always returned as the same instances, so observers
     * registered anywhere share them.
     */
    private static final ObserverRegistry<UserInfoObserver> userInfoObservable = new ObserverRegistry<>();
    private static final ObserverRegistry<ContactChangedObserver> contactChangedObservable = new ObserverRegistry<>();
    private static final ObserverRegistry<OnlineStateChangeObserver> onlineStateChangeObservable = new ObserverRegistry<>();

    /**
     * 会话窗口的点击事件 (头像等)
     */
    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static ObserverRegistry<UserInfoObserver> getUserInfoObservable() {
        return userInfoObservable;
    }

    public static ObserverRegistry<ContactChangedObserver> getContactChangedObservable() {
        return contactChangedObservable;
    }

    public static boolean enableOnlineState() {
        // True only once an OnlineStateContentProvider is held by NimUIKitImpl.
        return NimUIKitImpl.enableOnlineState();
    }

    public static ObserverRegistry<OnlineStateChangeObserver> getOnlineStateChangeObservable() {
        return onlineStateChangeObservable;
    }
}
