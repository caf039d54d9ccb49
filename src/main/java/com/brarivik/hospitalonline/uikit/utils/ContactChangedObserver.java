/*
 * Callbacks for changes to friends and to the blacklist, each given the accounts concerned.
 */
package com.brarivik.hospitalonline.uikit.utils;

import java.util.List;

/**
 * 好友关系变化
 */
public interface ContactChangedObserver {
    void onAddedOrUpdatedFriends(List<String> accounts);

    void onDeletedFriends(List<String> accounts);

    void onAddUserToBlackList(List<String> account);

    void onRemoveUserFromBlackList(List<String> account);
}
