/*
 * Gives a session title: the shared NimUIKit.displayName, or the account when no name is set.
 */
package com.brarivik.hospitalonline.uikit.utils;

import com.brarivik.hospitalonline.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 用户资料的显示
 */
public class UserInfoHelper {

    private UserInfoHelper() {
    }

    /**
     * 会话标题: 对方的显示名 (打开会话时记下的), 没有则为账号
     */
    public static String getUserTitleName(String account, SessionTypeEnum sessionType) {
        // The name is shared rather than looked up per account, so any account gets the name last
        // stored there.
        return NimUIKit.displayName == null ? account : NimUIKit.displayName;
    }
}
