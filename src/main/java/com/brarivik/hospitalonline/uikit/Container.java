/*
 * Bundles what a session screen shares with its parts: the hosting activity, the peer account or
 * chat room id, the session type and the operation proxy.
 */
package com.brarivik.hospitalonline.uikit;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 会话界面的上下文: 所在界面、会话账号 (聊天室为聊天室 id)、会话类型, 以及发送消息等操作的代理
 */
public class Container {
    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final ModuleProxy proxy;

    public Container(Activity activity, String account, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}
