/*
 * Backs NimUIKit with state taken from the logged-in patient: the current account and the chat
 * room member entry both come from the patient record found by the patient_id stored in shared
 * preferences. The chat room provider is created lazily on first request, and the online-state
 * flag depends only on whether a content provider is held.
 */
package com.brarivik.hospitalonline.uikit;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.playerkit.chatroom.ChatRoomProvider;
import com.brarivik.hospitalonline.playerkit.chatroom.DefaultChatRoomProvider;
import com.brarivik.hospitalonline.uikit.utils.ChatRoomMemberCache;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

/**
 * NimUIKit 的实现
 */
public class NimUIKitImpl {

    private static ChatRoomProvider chatRoomProvider;

    /**
     * 当前患者的云信账号 (与 NeteaseUtils 登录所用的相同)
     */
    public static String getAccount() {
        Patient patient = currentPatient();
        return patient == null ? null : patient.getNetease_id();
    }

    private static Patient currentPatient() {
        // Returns null before SDKUtils.mContext is set, so callers must handle a missing patient.
        return SDKUtils.mContext == null ? null : DBUtils.getPatientByPatientId(SPUtils.getInt(SDKUtils.mContext, "patient_id"));
    }

    /**
     * 未设置时用默认的成员获取方式 (ChatRoomMemberCache)
     */
    public static ChatRoomProvider getChatRoomProvider() {
        // Created on the first call and reused afterwards.
        if (chatRoomProvider == null) {
            chatRoomProvider = new DefaultChatRoomProvider();
        }
        return chatRoomProvider;
    }

    /**
     * 当前患者作为普通成员存入该聊天室的成员缓存
     */
    public static void enterChatRoomSuccess(EnterChatRoomResultData data, boolean independent) {
        Patient patient = currentPatient();
        if (patient != null) {
            // Caches the patient under the room id and their IM account as a normal member, with
            // the patient name as nickname; with no patient nothing is cached.
            ChatRoomMemberCache.getInstance().saveMember(data.getRoomId(), patient.getNetease_id(),
                    new ChatRoomMember(patient.getNetease_id(), patient.getPatient_name(), MemberType.NORMAL));
        }
    }

    public static void exitedChatRoom(String roomId) {
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
    }

    private static OnlineStateContentProvider onlineStateContentProvider;

    /**
     * 在线状态: 只有设置了在线状态的显示方式时才显示 (IM 替身没有在线状态)
     */
    public static boolean enableOnlineState() {
        return onlineStateContentProvider != null;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }
}
