/*
 * Maps a chat room message to the view holder class that renders it. Text messages always get the
 * text holder. Other messages are matched by attachment class against a static registry, which the
 * static block and register fill. The search walks up from the attachment's concrete class through
 * superclasses and attachment interfaces until it finds a registration, and falls back to the
 * unknown holder if none matches. getAllViewHolders lists every class that getViewHolderByType can
 * return.
 */
package com.brarivik.hospitalonline.playerkit.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息项ViewHolder工厂。<p>
 * 开发者可以在这个类中，为自定义附件消息注册对应的ViewHolder。<p>
 * 如已经自定义了StickerViewHolder，则可以在静态代码段添加:<p>
 * <pre>
 * register(StickerAttachment.class, MsgViewHolderSticker.class);
 * </pre>
 */
public class ChatRoomMsgViewHolderFactory {

    /**
     * 这里注册各类自定义的ViewHolder，ViewHolder必须直接或间接继承自ChatRoomMsgViewHolderBase
     */
    private static HashMap<Class<? extends MsgAttachment>, Class<? extends ChatRoomMsgViewHolderBase>> viewHolders =
            new HashMap<>();

    static {
        register(ChatRoomNotificationAttachment.class, ChatRoomMsgViewHolderNotification.class);
    }

    /**
     * 注册消息附件气泡的ViewHolder。
     */
    public static void register(Class<? extends MsgAttachment> attach, Class<? extends ChatRoomMsgViewHolderBase> viewHolder) {
        // A second registration for the same attachment class replaces the first one.
        viewHolders.put(attach, viewHolder);
    }

    /**
     * 根据消息item类型获得对应的ViewHolder
     */
    public static Class<? extends ChatRoomMsgViewHolderBase> getViewHolderByType(ChatRoomMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            return ChatRoomMsgViewHolderText.class;
        }

        Class<? extends ChatRoomMsgViewHolderBase> viewHolderClass = null;
        MsgAttachment attachment = message.getAttachment();
        if (attachment != null) {
            Class<? extends MsgAttachment> clazz = attachment.getClass();
            // Example: if attachment class B extends registered class A, the lookup misses on B,
            // getSuperClass then yields A, and the loop stops with A's holder. The loop also ends
            // when the hierarchy runs out of MsgAttachment types and getSuperClass returns null.
            while (viewHolderClass == null && clazz != null) {
                viewHolderClass = viewHolders.get(clazz);
                clazz = getSuperClass(clazz);
            }
        }

        if (viewHolderClass == null) {
            viewHolderClass = ChatRoomMsgViewHolderUnknown.class;
        }

        return viewHolderClass;
    }

    private static Class<? extends MsgAttachment> getSuperClass(Class<? extends MsgAttachment> clazz) {
        Class<? extends MsgAttachment> superClass = (Class<? extends MsgAttachment>) clazz.getSuperclass();
        // A superclass takes priority over interfaces, and only the first interface assignable to
        // MsgAttachment is followed, so the search covers a single branch of the hierarchy.
        if (superClass != null && MsgAttachment.class.isAssignableFrom(superClass)) {
            return superClass;
        }
        Class<?>[] interfaces = clazz.getInterfaces();
        for (Class<?> infClazz : interfaces) {
            if (MsgAttachment.class.isAssignableFrom(infClazz)) {
                return (Class<? extends MsgAttachment>) infClazz;
            }
        }
        return null;
    }

    /**
     * 获取所有的ViewHolder列表
     */
    public static List<Class<? extends ChatRoomMsgViewHolderBase>> getAllViewHolders() {
        List<Class<? extends ChatRoomMsgViewHolderBase>> list = new ArrayList<>();
        list.addAll(viewHolders.values());
        list.add(ChatRoomMsgViewHolderUnknown.class);
        list.add(ChatRoomMsgViewHolderText.class);
        return list;
    }
}
