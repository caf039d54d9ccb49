/*
 * Input panel for a chat room. It stores its container, root view and action list, creates a
 * Handler during construction, and then calls init.
 */
package com.brarivik.hospitalonline.playerkit.chatroom;

import android.os.Handler;
import android.view.View;

import com.brarivik.hospitalonline.uikit.Container;
import com.brarivik.hospitalonline.uikit.actions.BaseAction;

import java.util.List;

/**
 * 输入面板控件
 */
public class RoomInputPanel {

    private List<BaseAction> actions;

    protected Container container;
    protected View view;
    protected Handler uiHandler;
    private boolean isTextAudioSwitchShow = true; // 是否显示文本语音转换按钮

    public RoomInputPanel(final Container container, View rootView, List<BaseAction> actions) {
        // The short constructor sets the text/audio switch flag to true.
        this(container, rootView, actions, true);
    }

    public RoomInputPanel(final Container container, View rootView, List<BaseAction> actions, boolean isTextAudioSwitchShow) {
        this.container = container;
        this.view = rootView;
        this.actions = actions;
        // new Handler() binds to the looper of the thread that builds the panel, so uiHandler
        // posts to the UI thread only if the panel is built there.
        this.uiHandler = new Handler();
        this.isTextAudioSwitchShow = isTextAudioSwitchShow;

        init();
    }

    private void init() {
    }
}
