/*
 * Base for a chat input panel. The constructor stores the session container, the panel view and
 * the action list for subclasses, which supply createTextMessage to turn typed text into a
 * message.
 */
package com.brarivik.hospitalonline.uikit.widget;

import android.view.View;

import com.brarivik.hospitalonline.uikit.Container;
import com.brarivik.hospitalonline.uikit.actions.BaseAction;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 会话的输入面板: 持有会话上下文、面板视图和 "更多" 区的操作; 子类决定发送的文本消息的类型
 */
public abstract class InputPanel {

    protected final Container container;
    protected final View view;
    protected final List<BaseAction> actions;

    public InputPanel(Container container, View view, List<BaseAction> actions, boolean isTextAudioSwitchShow) {
        this.container = container;
        this.view = view;
        this.actions = actions;
    }

    protected abstract IMMessage createTextMessage(String text);
}
