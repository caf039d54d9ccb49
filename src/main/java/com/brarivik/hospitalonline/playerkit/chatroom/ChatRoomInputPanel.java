/*
 * An InputPanel whose only change is that typed text becomes a chat-room text message sent from
 * container.account.
 */
package com.brarivik.hospitalonline.playerkit.chatroom;

import android.view.View;

import com.brarivik.hospitalonline.uikit.Container;
import com.brarivik.hospitalonline.uikit.actions.BaseAction;
import com.brarivik.hospitalonline.uikit.widget.InputPanel;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class ChatRoomInputPanel extends InputPanel {

    /**
     * All arguments pass straight to InputPanel unchanged.
     */
    public ChatRoomInputPanel(Container container, View roomView, List<BaseAction> actions,
                                boolean isTextAudioSwitchShow) {
        super(container, roomView, actions, isTextAudioSwitchShow);
    }

    /**
     * Overrides the base text builder so the resulting message is a chat-room message rather than
     * the base class's type.
     */
    @Override
    protected IMMessage createTextMessage(String text) {
        return ChatRoomMessageBuilder.createChatRoomTextMessage(container.account, text);
    }

}
