package com.brarivik.hospitalonline.uikit.contact;

import com.brarivik.hospitalonline.uikit.SessionCustomization;

/**
 * 单聊会话的默认定制 (没有问诊信息)
 */
public class DefaultP2PSessionCustomization extends SessionCustomization {
}
