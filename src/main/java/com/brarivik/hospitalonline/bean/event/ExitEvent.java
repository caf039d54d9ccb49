package com.brarivik.hospitalonline.bean.event;

/**
 * 退出登录: 关闭所有页面并回到登录页
 */
public class ExitEvent {
}
