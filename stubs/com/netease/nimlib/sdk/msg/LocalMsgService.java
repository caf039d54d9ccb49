/* Stand-in for NetEase NIM SDK (not served): the one local MsgService/MsgServiceObserve; holds the messages and recent contacts this client has, none arrive with no server. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalMsgService implements MsgService, MsgServiceObserve {
    private final List<IMMessage> messages = new ArrayList<>();
    private final Map<String, RecentContact> recents = new LinkedHashMap<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new ArrayList<>();

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return LocalFuture.success(new ArrayList<>(recents.values()));
    }

    /** Up to limit messages of the anchor's session nearest before (QUERY_OLD) or after it, in time order if asc, else newest first. */
    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage m : messages) {
            if (m.getSessionId().equals(anchor.getSessionId()) && m.getSessionType() == anchor.getSessionType()
                    && (direction == QueryDirectionEnum.QUERY_OLD ? m.getTime() < anchor.getTime() : m.getTime() > anchor.getTime())) {
                found.add(m);
            }
        }
        found.sort((a, b) -> Long.compare(a.getTime(), b.getTime()));
        int from = direction == QueryDirectionEnum.QUERY_OLD ? Math.max(0, found.size() - limit) : 0;
        found = new ArrayList<>(found.subList(from, Math.min(found.size(), from + limit)));
        if (!asc) {
            Collections.reverse(found);
        }
        return LocalFuture.success(found);
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        RecentContact recent = recents.get(account);
        if (recent != null && recent.getSessionType() == sessionType) {
            recent.setUnreadCount(0);
        }
    }

    @Override
    public void clearAllUnreadCount() {
        for (RecentContact recent : recents.values()) {
            recent.setUnreadCount(0);
        }
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        if (recent != null) {
            recents.remove(recent.getContactId());
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) {
            receiveObservers.add(observer);
        } else {
            receiveObservers.remove(observer);
        }
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        if (register) {
            notificationObservers.add(observer);
        } else {
            notificationObservers.remove(observer);
        }
    }
}
