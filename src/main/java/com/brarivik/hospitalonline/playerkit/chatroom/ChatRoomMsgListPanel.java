package com.brarivik.hospitalonline.playerkit.chatroom;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.uikit.Container;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室消息列表: 显示本次进入后发出和收到的本聊天室的消息, 新消息出现时滚到最后
 */
public class ChatRoomMsgListPanel {

    private Container container;
    private final RecyclerView messageListView;
    private final List<ChatRoomMessage> items = new ArrayList<>();
    private ChatRoomMsgAdapter adapter;

    public ChatRoomMsgListPanel(Container container, View rootView) {
        this.container = container;
        messageListView = rootView.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        adapter = new ChatRoomMsgAdapter(messageListView, items, container);
        messageListView.setAdapter(adapter);
    }

    /**
     * 换了聊天室: 清空列表
     */
    public void reload(Container container) {
        this.container = container;
        items.clear();
        adapter = new ChatRoomMsgAdapter(messageListView, items, container);
        messageListView.setAdapter(adapter);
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

    private boolean add(ChatRoomMessage message) {
        for (ChatRoomMessage item : items) {
            if (adapter.getItemKey(item).equals(adapter.getItemKey(message))) {
                return false;
            }
        }
        items.add(message);
        adapter.notifyItemInserted(items.size() - 1);
        return true;
    }

    public void scrollToBottom() {
        if (!items.isEmpty()) {
            messageListView.scrollToPosition(items.size() - 1);
        }
    }
}
