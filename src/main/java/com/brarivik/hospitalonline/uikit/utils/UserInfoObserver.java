/*
 * Callback that is told which accounts have changed user info.
 */
package com.brarivik.hospitalonline.uikit.utils;

import java.util.List;

/**
 * 用户资料变化
 */
public interface UserInfoObserver {
    void onUserInfoChanged(List<String> accounts);
}
