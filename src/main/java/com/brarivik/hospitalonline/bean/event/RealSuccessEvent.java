package com.brarivik.hospitalonline.bean.event;

/**
 * 实名认证通知的页面关闭事件
 */

public class RealSuccessEvent {
}
