/*
 * Lists the operations a session screen exposes to its message list and input panel, from sending
 * a message to collapsing the panel.
 */
package com.brarivik.hospitalonline.uikit;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话界面提供给消息列表和输入面板的操作
 */
public interface ModuleProxy {
    /**
     * 发送消息, 返回是否已发出 (输入框据此清空)
     */
    boolean sendMessage(IMMessage msg);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    void onItemFooterClick(IMMessage message);
}
