/*
 * Callbacks for taps in the chat window: avatar click and long click, and a tap on a read-receipt
 * message.
 */
package com.brarivik.hospitalonline.uikit.listener;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话窗口中的点击事件: 头像点击、长按, 已读回执点击
 */
public interface SessionEventListener {
    void onAvatarClicked(Context context, IMMessage message);

    void onAvatarLongClicked(Context context, IMMessage message);

    void onAckMsgClicked(Context context, IMMessage message);
}
