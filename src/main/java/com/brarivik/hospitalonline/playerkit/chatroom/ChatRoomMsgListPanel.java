/*
 * Keeps items, the single list behind the RecyclerView, free of repeats: every path that adds a
 * message, history or live, first asks contains(), which compares adapter.getItemKey values.
 * container.account serves as the room id. loadHistory captures it before the pull and compares it
 * again when the answer arrives, and reload swaps in a new container and adapter before pulling.
 * History goes ahead of what is already listed, and live messages are appended.
 */
package com.brarivik.hospitalonline.playerkit.chatroom;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.uikit.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室消息列表: 聊天室最近的消息, 以及之后发出和收到的本聊天室的消息; 新消息出现时滚到最后
 */
public class ChatRoomMsgListPanel {

    private static final int HISTORY_LIMIT = 50;

    private Container container;
    private final RecyclerView messageListView;
    /**
     * Shared with the adapter by reference; it is only mutated in place so the adapter keeps
     * seeing it.
     */
    private final List<ChatRoomMessage> items = new ArrayList<>();
    private ChatRoomMsgAdapter adapter;

    public ChatRoomMsgListPanel(Container container, View rootView) {
        this.container = container;
        messageListView = rootView.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        adapter = new ChatRoomMsgAdapter(messageListView, items, container);
        messageListView.setAdapter(adapter);
        loadHistory();
    }

    /**
     * 换了聊天室: 清空列表, 载入该聊天室最近的消息
     */
    public void reload(Container container) {
        this.container = container;
        items.clear();
        // A fresh adapter bound to the new container replaces the old one, while items stays the
        // same list.
        adapter = new ChatRoomMsgAdapter(messageListView, items, container);
        messageListView.setAdapter(adapter);
        loadHistory();
    }

    /**
     * 聊天室最近的消息 (至多 HISTORY_LIMIT 条) 按时间先后放在列表前面
     */
    private void loadHistory() {
        final String roomId = container.account;
        NIMClient.getService(ChatRoomService.class).pullMessageHistory(roomId, System.currentTimeMillis(), HISTORY_LIMIT)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMessage> result, Throwable exception) {
                        // Drops the answer when the pull returned nothing or the panel moved to
                        // another room in the meantime.
                        if (result == null || !roomId.equals(container.account)) {
                            return;
                        }
                        List<ChatRoomMessage> history = new ArrayList<>();
                        for (ChatRoomMessage message : result) {
                            if (!contains(message)) {
                                // Inserting at index 0 reverses result: [c, b, a] becomes [a, b,
                                // c], and messages already listed are skipped.
                                history.add(0, message);
                            }
                        }
                        // History goes before any messages that were added while the pull was
                        // running.
                        items.addAll(0, history);
                        adapter.notifyDataSetChanged();
                        scrollToBottom();
                    }
                });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * 收到的消息中属于本聊天室的加入列表
     */
    public void onIncomingMessage(List<ChatRoomMessage> messages) {
        boolean added = false;
        for (ChatRoomMessage message : messages) {
            if (container.account.equals(message.getSessionId())) {
                // With |= the flag stays true once any message joins, so the list scrolls once per
                // batch.
                added |= add(message);
            }
        }
        if (added) {
            scrollToBottom();
        }
    }

    public void onMsgSend(ChatRoomMessage message) {
        if (add(message)) {
            scrollToBottom();
        }
    }

    private boolean contains(ChatRoomMessage message) {
        for (ChatRoomMessage item : items) {
            // A linear scan comparing keys, so each check costs one pass over items.
            if (adapter.getItemKey(item).equals(adapter.getItemKey(message))) {
                return true;
            }
        }
        return false;
    }

    private boolean add(ChatRoomMessage message) {
        if (contains(message)) {
            return false;
        }
        items.add(message);
        adapter.notifyItemInserted(items.size() - 1);
        return true;
    }

    public void scrollToBottom() {
        // Avoids calling scrollToPosition(-1) on an empty list.
        if (!items.isEmpty()) {
            messageListView.scrollToPosition(items.size() - 1);
        }
    }
}
