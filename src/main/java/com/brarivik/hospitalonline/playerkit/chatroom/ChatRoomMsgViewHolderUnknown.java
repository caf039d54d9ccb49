/*
 * Fallback holder that shows a fixed notice in tv_content for any message it is given.
 */
package com.brarivik.hospitalonline.playerkit.chatroom;

import android.widget.TextView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.uikit.adapter.BaseMultiItemFetchLoadAdapter;
import com.brarivik.hospitalonline.uikit.viewholer.BaseViewHolder;

/**
 * 聊天室中不认识的消息类型
 */
public class ChatRoomMsgViewHolderUnknown extends ChatRoomMsgViewHolderBase {

    public ChatRoomMsgViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.id.tv_content;
    }

    @Override
    protected void bindHolder(BaseViewHolder holder) {
        // Does not call super.bindHolder, so the base holder's own binding is skipped and the
        // message's content is never read.
        this.<TextView>findViewById(R.id.tv_content).setText("暂不支持显示该类型消息");
    }
}
