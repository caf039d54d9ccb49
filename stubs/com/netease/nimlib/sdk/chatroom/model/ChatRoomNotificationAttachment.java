/* Stand-in for NetEase NIM SDK (not served): attachment of a chat-room notification message. */
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class ChatRoomNotificationAttachment implements MsgAttachment {
}
