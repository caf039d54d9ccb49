/*
 * Receives the accounts whose online state changed, through NimUIKit's registry.
 */
package com.brarivik.hospitalonline.uikit;

import java.util.Set;

/**
 * 好友在线状态变化
 */
public interface OnlineStateChangeObserver {
    void onlineStateChange(Set<String> accounts);
}
