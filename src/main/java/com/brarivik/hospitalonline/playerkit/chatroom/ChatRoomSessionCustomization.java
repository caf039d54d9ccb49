/*
 * Serializable holder of the action list for a chat room session screen.
 */
package com.brarivik.hospitalonline.playerkit.chatroom;

import com.brarivik.hospitalonline.uikit.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Session界面定制代码
 */
public class ChatRoomSessionCustomization implements Serializable {

    public ArrayList<BaseAction> actions;
}
