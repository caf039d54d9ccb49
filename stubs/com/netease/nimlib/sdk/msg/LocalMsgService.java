/* Stand-in for NetEase NIM SDK (not served): the one local MsgService/MsgServiceObserve; holds the messages and recent contacts this client has; what others send arrives only through receive(). */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import android.os.Handler;
import android.os.Looper;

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

    /** Kept as sent by this client; its session becomes a recent contact. */
    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        messages.add(message);
        recent(message);
        return LocalFuture.success(null);
    }

    /**
     * A message from its session's account, as the IM server would deliver it: kept, counted
     * unread in its recent contact and handed to the receive observers on the main thread.
     */
    public void receive(IMMessage message) {
        message.setFromAccount(message.getSessionId());
        messages.add(message);
        RecentContact recent = recent(message);
        recent.setUnreadCount(recent.getUnreadCount() + 1);
        List<IMMessage> list = Collections.singletonList(message);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Observer<List<IMMessage>> o : new ArrayList<>(receiveObservers)) {
                o.onEvent(list);
            }
        });
    }

    private RecentContact recent(IMMessage message) {
        RecentContact recent = recents.get(message.getSessionId());
        if (recent == null) {
            recent = new RecentContact(message.getSessionId(), message.getSessionType());
            recents.put(message.getSessionId(), recent);
        }
        return recent;
    }

    /**
     * Up to limit messages of the anchor's session nearest before (QUERY_OLD) or after it, in time
     * order if asc, else newest first; an anchor of time 0 looking back means from now.
     */
    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> found = new ArrayList<>();
        long from = anchor.getTime() == 0 && direction == QueryDirectionEnum.QUERY_OLD ? Long.MAX_VALUE : anchor.getTime();
        for (IMMessage m : messages) {
            if (m.getSessionId().equals(anchor.getSessionId()) && m.getSessionType() == anchor.getSessionType()
                    && (direction == QueryDirectionEnum.QUERY_OLD ? m.getTime() < from : m.getTime() > from)) {
                found.add(m);
            }
        }
        found.sort((a, b) -> Long.compare(a.getTime(), b.getTime()));
        int first = direction == QueryDirectionEnum.QUERY_OLD ? Math.max(0, found.size() - limit) : 0;
        found = new ArrayList<>(found.subList(first, Math.min(found.size(), first + limit)));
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
