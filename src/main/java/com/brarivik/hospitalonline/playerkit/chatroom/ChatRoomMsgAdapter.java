/*
 * Lists chat room messages in a RecyclerView, choosing a view holder class for each message. The
 * constructor registers every holder class from ChatRoomMsgViewHolderFactory under its own view
 * type, all sharing one item layout. getViewType then maps a message to its holder class and from
 * there to that type number.
 */
package com.brarivik.hospitalonline.playerkit.chatroom;

import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.uikit.Container;
import com.brarivik.hospitalonline.uikit.adapter.BaseMultiItemFetchLoadAdapter;
import com.brarivik.hospitalonline.uikit.viewholer.BaseViewHolder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomMsgAdapter extends BaseMultiItemFetchLoadAdapter<ChatRoomMessage, BaseViewHolder> {

    private Map<Class<? extends ChatRoomMsgViewHolderBase>, Integer> holder2ViewType;

    private Container container;

    public ChatRoomMsgAdapter(RecyclerView recyclerView, List<ChatRoomMessage> data, Container container) {
        super(recyclerView, data);
        holder2ViewType = new HashMap<>();

        // Numbering starts at 1 because type is incremented before use; with three holder classes,
        // they get types 1, 2 and 3.
        int type = 0;
        for (Class<? extends ChatRoomMsgViewHolderBase> holder : ChatRoomMsgViewHolderFactory.getAllViewHolders()) {
            type++;
            addItemType(type, R.layout.view_chat_room_item_layout, holder);
            holder2ViewType.put(holder, type);
        }

        this.container = container;
    }

    @Override
    protected int getViewType(ChatRoomMessage imMessage) {
        // The factory must return a class that getAllViewHolders also returned; otherwise the map
        // lookup yields null and unboxing throws NullPointerException.
        return holder2ViewType.get(ChatRoomMsgViewHolderFactory.getViewHolderByType(imMessage));
    }

    @Override
    protected String getItemKey(ChatRoomMessage item) {
        // The message UUID serves as each item's key in the base adapter.
        return item.getUuid();
    }

    public Container getContainer() {
        return container;
    }
}
